/*
 * Lists credit products as radio buttons showing their price and passes the tapped product to the
 * listener. Which button is checked comes only from each item's selected flag. Moving the check to
 * another product therefore requires the caller to supply a new list through setDataSource, which
 * rebinds every row.
 */
package com.bravitra.spinncoffee.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.ListItemCreditCodeProductBinding
import com.bravitra.spinncoffee.ui.fragment.account.credits.viewmodel.CreditsViewModel.SelectableCredit

class CreditsAdapter(
    val listener: (Product) -> Unit
) : RecyclerView.Adapter<CreditsAdapter.CreditViewHolder>() {

    /**
     * A null list is treated as empty by getItemCount and onBindViewHolder.
     */
    private var items: List<SelectableCredit>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreditViewHolder {
        val binding =
            ListItemCreditCodeProductBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        return CreditViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CreditViewHolder, position: Int) {
        items?.getOrNull(position)?.let { holder.bind(it) }
    }

    override fun getItemCount() = items?.size ?: 0

    @SuppressLint("NotifyDataSetChanged")
    fun setDataSource(credits: List<SelectableCredit>?) {
        items = credits
        notifyDataSetChanged()
    }

    inner class CreditViewHolder(private val binding: ListItemCreditCodeProductBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SelectableCredit) {
            // toPlainString prints the decimal price without exponent notation, so a value stored
            // as 1E+1 shows as 10.
            binding.rbPrice.text =
                binding.rbPrice.context.getString(
                    R.string.some_dollars, item.credit.price.toPlainString()
                )
            binding.rbPrice.isChecked = item.selected
            // The listener is reassigned on every bind, so a recycled row always reports the
            // product it currently shows.
            binding.rbPrice.setOnClickListener {
                listener(item.credit)
            }
        }
    }
}
