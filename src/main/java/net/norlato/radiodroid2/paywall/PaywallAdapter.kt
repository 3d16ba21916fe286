/*
 * Shows each package of a RevenueCat offering as a row in a RecyclerView and passes the package
 * the user picks to a callback. The adapter reads packages by position from the offering, both
 * when binding and when counting, so a null offering gives an empty list. Each view holder keeps
 * the package bound to it and calls the callback when its row or its subscribe button is clicked.
 */
package net.norlato.radiodroid2.paywall

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.models.StoreProduct

import net.norlato.radiodroid2.R

class PaywallAdapter(
    var offering: Offering?,
    var didChoosePackage: (selectedPackage: Package) -> Unit
) : RecyclerView.Adapter<PaywallAdapter.PackageViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): PackageViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.paywall_item, viewGroup, false)
        // The callback is given to each holder when it is created, so assigning a new
        // didChoosePackage later does not reach holders that already exist.
        return PackageViewHolder(view, didChoosePackage)
    }

    override fun onBindViewHolder(viewHolder: PackageViewHolder, position: Int) {
        // The position indexes availablePackages directly. If the offering or its package list is
        // null, binding stops here and the holder keeps whatever it showed before.
        val pack = offering?.availablePackages?.get(position) ?: return
        viewHolder.item = pack

        val context = viewHolder.view.context
        val product: StoreProduct = pack.product
        
        // Map package type to Arabic title
        val title = when (pack.packageType) {
            com.revenuecat.purchases.PackageType.ANNUAL -> "اشتراك سنوي"
            com.revenuecat.purchases.PackageType.MONTHLY -> "اشتراك شهري"
            com.revenuecat.purchases.PackageType.WEEKLY -> "اشتراك أسبوعي"
            com.revenuecat.purchases.PackageType.LIFETIME -> "مدى الحياة (دفعة واحدة)"
            else -> product.title.let { if (it.contains("(")) it.substringBefore("(").trim() else it }
        }
        
        viewHolder.tvTitle.text = title
        viewHolder.tvPrice.text = product.price.formatted
        
        // Show description only if it's not blank, otherwise hide it
        if (product.description.isNotBlank()) {
            viewHolder.tvDescription.text = product.description
            viewHolder.tvDescription.visibility = View.VISIBLE
        } else {
            viewHolder.tvDescription.visibility = View.GONE
        }

        // Show "Popular" badge only for annual plans
        if (pack.packageType == com.revenuecat.purchases.PackageType.ANNUAL) {
            viewHolder.tvBadge.text = context.getString(R.string.paywall_badge_popular)
            viewHolder.tvBadge.visibility = View.VISIBLE
        } else {
            viewHolder.tvBadge.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return offering?.availablePackages?.size ?: 0
    }

    class PackageViewHolder(val view: View, val didChoosePackage: (selectedPackage: Package) -> Unit) : RecyclerView.ViewHolder(view), View.OnClickListener {
        
        var item: Package? = null

        val tvTitle: TextView = view.findViewById(R.id.subscriptionTitle)
        val tvPrice: TextView = view.findViewById(R.id.subscriptionPrice)
        val tvDescription: TextView = view.findViewById(R.id.subscriptionDescription)
        val tvBadge: TextView = view.findViewById(R.id.packageBadge)
        val btnSubscribe: Button = view.findViewById(R.id.btnSubscribe)

        init {
            view.setOnClickListener(this)
            btnSubscribe.setOnClickListener(this)
        }

        /**
         * item stays null until the holder's first bind, so a click before then does nothing.
         */
        override fun onClick(v: View) {
            item?.let {
                didChoosePackage(it)
            }
        }
    }
}
