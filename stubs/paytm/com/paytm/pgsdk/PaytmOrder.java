// Stand-in for the Paytm SDK's order (a billing service, not rebuilt here).
package com.paytm.pgsdk;

import java.util.HashMap;

public class PaytmOrder {

    /**
     * Drops params; Paytm's PaytmOrder keeps them.
     */
    public PaytmOrder(HashMap<String, String> params) {
    }
}
