// Stand-in for the Paytm SDK's transaction callback (a billing service, not rebuilt here).
package com.paytm.pgsdk;

import android.os.Bundle;

/**
 * Declares only the response callback, unlike the Paytm SDK's interface, which also declares error
 * and cancel callbacks.
 */
public interface PaytmPaymentTransactionCallback {
    void onTransactionResponse(Bundle response);
}
