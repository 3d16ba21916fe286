/*
 * Shows the current subscription offering's packages in a vertical list and lets the user buy one
 * or restore earlier purchases, closing the host activity after a successful purchase, or after a
 * restore that finds an active entitlement. onCreateView wires up the views and then calls
 * fetchOfferings, which configures the shared Purchases instance if needed and switches between
 * three states: loading, error, or list. Tapping a package row reaches purchasePackage through the
 * adapter's callback, and the restore row calls restorePurchases; both return without touching the
 * UI when no instance is configured. Every SDK callback moves to the UI thread and checks isAdded
 * before touching the views, so results that arrive after the fragment is detached are dropped.
 */
package net.norlato.radiodroid2.paywall

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.purchaseWith
import com.revenuecat.purchases.restorePurchasesWith

import net.norlato.radiodroid2.R
import net.norlato.radiodroid2.extensions.buildError
import net.norlato.radiodroid2.user.UserViewModel

class PaywallFragment : Fragment() {

    /**
     * These are assigned in onCreateView and read only after it, since fetchOfferings is first
     * called at its end and the other readers are click handlers.
     */
    private lateinit var root: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutLoading: View
    private lateinit var layoutError: View
    private lateinit var btnRetry: Button
    private lateinit var layoutRestore: View
    
    private lateinit var adapter: PaywallAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        root = inflater.inflate(R.layout.fragment_paywall, container, false)

        val toolbar: Toolbar = root.findViewById(R.id.toolbar)
        // Back navigation finishes the whole activity rather than popping a fragment back stack.
        toolbar.setNavigationOnClickListener {
            activity?.finish()
        }
        
        // Tint the back icon white
        toolbar.navigationIcon?.let {
            DrawableCompat.setTint(it, android.graphics.Color.WHITE)
        }

        recyclerView = root.findViewById(R.id.recyclerViewSubscriptions)
        layoutLoading = root.findViewById(R.id.layoutLoading)
        layoutError = root.findViewById(R.id.layoutError)
        btnRetry = root.findViewById(R.id.btnRetry)
        layoutRestore = root.findViewById(R.id.layoutRestore)

        // Tells RecyclerView that its own size doesn't depend on the adapter's contents, so item
        // changes don't force it to re-measure itself.
        recyclerView.setHasFixedSize(true)
        linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = linearLayoutManager

        // Start without an offering; it is set once offerings are fetched
        adapter = PaywallAdapter(null) { pkg ->
            purchasePackage(pkg)
        }
        recyclerView.adapter = adapter

        // Retry reruns the whole fetch, including the configure attempt if that failed earlier.
        btnRetry.setOnClickListener {
            fetchOfferings()
        }

        layoutRestore.setOnClickListener {
            restorePurchases()
        }

        fetchOfferings()

        return root
    }

    private fun fetchOfferings() {
        // The isConfigured guard stops a retry from configuring a second time. Exceptions are only
        // logged, so a failed configure is detected by the second isConfigured check below.
        if (!Purchases.isConfigured) {
            context?.let {
                try {
                    val config = PurchasesConfiguration.Builder(it.applicationContext, "REVENUECAT_API_KEY_PLACEHOLDER").build()
                    Purchases.configure(config)
                } catch (e: Exception) {
                    Log.e("PaywallFragment", "Error configuring purchases: ${e.message}")
                }
            }
        }

        // Still unconfigured means either there was no context or configure threw, so the error
        // view and its retry button are shown.
        if (!Purchases.isConfigured) {
            layoutLoading.visibility = View.GONE
            layoutError.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            return
        }

        // The list is hidden during the fetch so packages from an earlier result can't be tapped.
        layoutLoading.visibility = View.VISIBLE
        layoutError.visibility = View.GONE
        recyclerView.visibility = View.GONE

        Purchases.sharedInstance.getOfferingsWith(
            onError = {
                activity?.runOnUiThread {
                    if (isAdded) {
                        layoutLoading.visibility = View.GONE
                        layoutError.visibility = View.VISIBLE
                        recyclerView.visibility = View.GONE
                    }
                }
            },
            onSuccess = { offerings ->
                activity?.runOnUiThread {
                    if (isAdded) {
                        layoutLoading.visibility = View.GONE
                        // Only the current offering is shown. A null offering, or one with zero
                        // packages, gets the same error view as a failed request.
                        val offering = offerings.current
                        if (offering != null && !offering.availablePackages.isEmpty()) {
                            layoutError.visibility = View.GONE
                            recyclerView.visibility = View.VISIBLE
                            adapter.offering = offering
                            // notifyDataSetChanged redraws every row, because the adapter receives
                            // no finer-grained change events here.
                            adapter.notifyDataSetChanged()
                        } else {
                            // No offerings available
                            layoutError.visibility = View.VISIBLE
                            recyclerView.visibility = View.GONE
                        }
                    }
                }
            }
        )
    }

    private fun purchasePackage(pkg: Package) {
        if (!Purchases.isConfigured) return

        // The loading view stays up until one of the callbacks hides it, and the list stays
        // visible underneath.
        layoutLoading.visibility = View.VISIBLE

        // requireActivity throws if the fragment is detached, but this only runs from a row tap,
        // while the fragment's views are shown.
        val params = PurchaseParams.Builder(requireActivity(), pkg).build()
        Purchases.sharedInstance.purchaseWith(
            params,
            onError = { error, userCancelled ->
                activity?.runOnUiThread {
                    if (isAdded) {
                        layoutLoading.visibility = View.GONE
                        // A purchase the user cancelled just hides the loading view, with no error
                        // shown.
                        if (!userCancelled) {
                            buildError(context, error.message)
                        }
                    }
                }
            },
            onSuccess = { storeTransaction, customerInfo ->
                activity?.runOnUiThread {
                    if (isAdded) {
                        layoutLoading.visibility = View.GONE
                        // Premium is set if "remove_ads" is active or if any entitlement at all is
                        // active. For example, a customer whose only active entitlement has
                        // another name still becomes premium.
                        val entitlement = customerInfo.entitlements["remove_ads"]
                        if ((entitlement != null && entitlement.isActive) || customerInfo.entitlements.active.isNotEmpty()) {
                            UserViewModel.premium = true
                        }
                        // The activity closes after any successful purchase, even when no
                        // entitlement is active and setPremium is never called.
                        activity?.finish()
                    }
                }
            }
        )
    }

    private fun restorePurchases() {
        if (!Purchases.isConfigured) return

        layoutLoading.visibility = View.VISIBLE
        // Restore applies the same entitlement rule as purchase, but it closes the activity only
        // when that rule passes; otherwise it stays open and shows a toast.
        Purchases.sharedInstance.restorePurchasesWith(
            onError = {
                activity?.runOnUiThread {
                    if (isAdded) {
                        layoutLoading.visibility = View.GONE
                        // Restore errors show the SDK's message as a short toast, while purchase
                        // errors go through buildError instead.
                        Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()
                    }
                }
            },
            onSuccess = { customerInfo ->
                activity?.runOnUiThread {
                    if (isAdded) {
                        layoutLoading.visibility = View.GONE
                        val entitlement = customerInfo.entitlements["remove_ads"]
                        if ((entitlement != null && entitlement.isActive) || customerInfo.entitlements.active.isNotEmpty()) {
                            UserViewModel.premium = true
                            Toast.makeText(context, R.string.paywall_restore_success, Toast.LENGTH_SHORT).show()
                            activity?.finish()
                        } else {
                            Toast.makeText(context, R.string.paywall_restore_no_purchases, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        )
    }
}
