/*
 * Lists product reviews in a RecyclerView: setDataSource stores the list and redraws every row,
 * and each bound row shows the reviewer's avatar and name, a relative creation date, the star
 * rating, the title and the body text. Until setDataSource is called the list is null and the
 * adapter reports no rows.
 */
package com.bravitra.spinncoffee.ui.adapter.market

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bravitra.model.marketplace.business.data.Review
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.ListItemReviewBinding
import com.bravitra.spinncoffee.util.ImageHelper
import com.bravitra.uicore.load

class ReviewsAdapter: RecyclerView.Adapter<ReviewsAdapter.ReviewViewHolder>() {
    private var items: List<Review>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder {
        val binding = ListItemReviewBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)

        return ReviewViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) {
        items?.getOrNull(position)?.let { holder.bind(it) }
    }

    class ReviewViewHolder(
        private val binding: ListItemReviewBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Review) {
            val userImage = ImageHelper.withWidthHeight(item.account?.profileImage, R.dimen.forty_six)
            binding.ivUserAvatar.load(userImage, R.drawable.img_profile_placeholder)
            // A null or blank name falls back to the fixed label.
            binding.tvUserName.text = if (!item.name.isNullOrBlank()) item.name else "SPINN USER"

            // Cleared first because rows are reused; without it a review with no date would keep
            // the previous row's date.
            binding.tvDateCreated.text = null
            item.dateCreated?.time?.let {
                // Resolution is seconds; times within a week read as relative text, older ones as
                // a date, with names abbreviated.
                binding.tvDateCreated.text = DateUtils.getRelativeDateTimeString(
                    itemView.context,
                    it,
                    DateUtils.SECOND_IN_MILLIS,
                    DateUtils.WEEK_IN_MILLIS,
                    DateUtils.FORMAT_ABBREV_ALL)
            }

            // A missing rating shows as zero stars.
            binding.rbrRating.rating = item.rating ?: 0f
            binding.tvReviewTitle.text = item.title
            binding.tvReviewBody.text = item.comments
        }
    }

    override fun getItemCount(): Int = items?.size ?: 0

    fun setDataSource(source: List<Review>?) {
        items = source
        notifyDataSetChanged()
    }
}
