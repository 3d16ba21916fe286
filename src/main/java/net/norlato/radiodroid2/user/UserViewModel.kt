/*
 * Keeps RevenueCat customer info in LiveData on a shared companion instance, next to a static
 * premium flag. restorePurchases clears the flag, then fetches the info and posts it to that
 * shared instance.
 */
package net.norlato.radiodroid2.user

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith

class UserViewModel : ViewModel() {
    companion object {
        /**
         * Built directly rather than through ViewModelProvider.
         */
        val shared: UserViewModel = UserViewModel()

        var premium: Boolean = false
    }

    val customerInfo: MutableLiveData<CustomerInfo> by lazy { MutableLiveData<CustomerInfo>() }


    fun restorePurchases() {
        // Calling the SDK before it is configured would fail, so this returns early.
        if (!Purchases.isConfigured) {
            Log.w("UserViewModel", "Purchases is not configured yet")
            return
        }
        Log.i("mmmhPurchaseuser1",premium.toString())
        premium=false
        Log.i("mmmhPurchaseuser2",premium.toString())

         print("restore PPPPPPPPP")
        // postValue lets the callback deliver from any thread. On error the value is only logged,
        // and the LiveData keeps its last value.
        Purchases.sharedInstance.getCustomerInfoWith({ error ->
            Log.e("UserViewModel", error.message)
        }) { info ->
            shared.customerInfo.postValue(info)
        }
    }
}
