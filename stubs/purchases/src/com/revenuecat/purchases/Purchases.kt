/*
 * Stand-in for the RevenueCat purchases client: its servers and Google Play billing cannot be
 * reached here. Only the members this app calls. The offerings come from offerings.json beside
 * this code (stubs/purchases/data); it answers unpaid: every purchase fails with an error, and
 * restore and customer info show no active entitlement. Answers arrive on the main thread.
 */
package com.revenuecat.purchases

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.StoreTransaction
import org.json.JSONObject

class Purchases private constructor(val configuration: PurchasesConfiguration) {
    companion object {
        private var instance: Purchases? = null

        val isConfigured: Boolean
            get() = instance != null

        val sharedInstance: Purchases
            get() = instance ?: throw UninitializedPropertyAccessException("Purchases is not configured")

        fun configure(configuration: PurchasesConfiguration): Purchases =
            Purchases(configuration).also { instance = it }
    }

    internal fun answer(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    internal fun loadOfferings(): Offerings {
        val text = Purchases::class.java.getResourceAsStream("offerings.json")!!.bufferedReader().use { it.readText() }
        val array = JSONObject(text).getJSONArray("packages")
        val packages = (0 until array.length()).map { i ->
            val item = array.getJSONObject(i)
            Package(
                StoreProduct(item.getString("title"), item.getString("description"), Price(item.getString("price"))),
                PackageType.valueOf(item.getString("type"))
            )
        }
        return Offerings(Offering(packages))
    }
}

class PurchasesConfiguration private constructor(val context: Context, val apiKey: String) {
    class Builder(private val context: Context, private val apiKey: String) {
        fun build() = PurchasesConfiguration(context, apiKey)
    }
}

class PurchasesError(val message: String)

enum class PackageType { WEEKLY, MONTHLY, ANNUAL, LIFETIME, CUSTOM }

class Package(val product: StoreProduct, val packageType: PackageType)

class Offering(val availablePackages: List<Package>)

class Offerings(val current: Offering?)

class PurchaseParams private constructor(val activity: Activity, val packageToPurchase: Package) {
    class Builder(private val activity: Activity, private val packageToPurchase: Package) {
        fun build() = PurchaseParams(activity, packageToPurchase)
    }
}

class EntitlementInfo(val identifier: String, val isActive: Boolean)

class EntitlementInfos(val all: Map<String, EntitlementInfo>) {
    val active: Map<String, EntitlementInfo>
        get() = all.filterValues { it.isActive }

    operator fun get(identifier: String): EntitlementInfo? = all[identifier]
}

/** Nothing is ever bought here, so no entitlement is held. */
class CustomerInfo(val entitlements: EntitlementInfos = EntitlementInfos(emptyMap()))

fun Purchases.getOfferingsWith(onError: (PurchasesError) -> Unit = {}, onSuccess: (Offerings) -> Unit) {
    val offerings = try {
        loadOfferings()
    } catch (e: Exception) {
        answer { onError(PurchasesError(e.message ?: "Offerings unavailable")) }
        return
    }
    answer { onSuccess(offerings) }
}

fun Purchases.purchaseWith(
    purchaseParams: PurchaseParams,
    onError: (PurchasesError, Boolean) -> Unit,
    onSuccess: (StoreTransaction?, CustomerInfo) -> Unit
) {
    // Every purchase ends here in onError with false as the second argument, which in RevenueCat
    // is the user-cancelled flag. The real client opens the Play billing sheet and can report true
    // when the user backs out.
    answer { onError(PurchasesError("Store billing is not available on this device."), false) }
}

fun Purchases.restorePurchasesWith(onError: (PurchasesError) -> Unit = {}, onSuccess: (CustomerInfo) -> Unit) {
    // onError is never called in this stub, unlike RevenueCat, which calls it when a restore
    // request fails.
    answer { onSuccess(CustomerInfo()) }
}

fun Purchases.getCustomerInfoWith(onError: (PurchasesError) -> Unit = {}, onSuccess: (CustomerInfo) -> Unit) {
    answer { onSuccess(CustomerInfo()) }
}
