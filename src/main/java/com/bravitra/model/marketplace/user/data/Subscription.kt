/*
 * Holds a subscription as Gson maps it from its JSON keys and derives display values from it. The
 * first item decides the variant and the blend. Frequency and period resolve to one of three fixed
 * intervals, and an interval turns a bag count into a cups-per-day range.
 */
package com.bravitra.model.marketplace.user.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bravitra.model.enums.SubscriptionIntervalEnum
import com.bravitra.model.marketplace.base.ProductVariantItem
import java.util.Date

data class Subscription(
	@Expose
	@SerializedName("id")
	val id: String,

	@Expose
	@SerializedName("active")
	val active: Boolean,

	@Expose
	@SerializedName("cancelled")
	val cancelled: Boolean,

	@Expose
	@SerializedName("paused")
	val paused: Boolean,

	@Expose
	@SerializedName("next_order_date")
	val nextOrderDate: Date?,

	@Expose
	@SerializedName("last_order_date")
	val lastOrderDate: Date?,

	@Expose
	@SerializedName("billing")
	val billing: Billing?,

	@Expose
	@SerializedName("shipping")
	val shipping: Address?,

	@Expose
	@SerializedName("address_id")
	val addressId: String? = null,

	@Expose
	@SerializedName("period")
	val period: SubscriptionIntervalEnum?,

	@Expose
	@SerializedName("frequency")
	val frequency: Int?,

	@Expose
	@SerializedName("items")
	val items: List<ProductVariantItem>
) {
	companion object {
		val DEFAULT_INTERVAL = Interval.EVERY_2_WEEKS
		const val DEFAULT_BAGS_COUNT = 2
		const val MEDIUM_BLEND = "spinn-roaster-spinn-blend-1"
		const val DARK_BLEND = "spinn-roaster-spinn-blend-2"
	}

	/**
	 * Recomputed on each read; a missing or unmatched frequency/period pair falls back to
	 * EVERY_2_WEEKS.
	 */
	val interval: Interval
		get() = Interval.from(frequency, period)

	/**
	 * Null when items is empty.
	 */
	val productVariant: ProductVariantItem?
		get() = items.getOrNull(0)

	enum class Blend {
		MEDIUM,
		DARK
	}

	/**
	 * Only the DARK_BLEND slug gives DARK; an empty item list, a null product or any other slug
	 * gives MEDIUM.
	 */
	val blend: Blend
		get() = when (productVariant?.product?.slug) {
			DARK_BLEND -> Blend.DARK
			else -> Blend.MEDIUM
		}

	enum class Interval(
		val frequency: Int,
		val period: SubscriptionIntervalEnum,
	) {
		EVERY_WEEK(
			frequency = 1,
			period = SubscriptionIntervalEnum.WEEKLY
		),
		EVERY_2_WEEKS(
			frequency = 2,
			period = SubscriptionIntervalEnum.WEEKLY
		),
		EVERY_MONTH(
			frequency = 1,
			period = SubscriptionIntervalEnum.MONTHLY
		);

		/**
		 * Interval length in days, counting a month as 30 days.
		 */
		private val days: Int
			get() = when(period) {
				SubscriptionIntervalEnum.MONTHLY -> {
					frequency * DAY_IN_MONTH
				}
				else -> {
					frequency * DAY_IN_WEEK
				}
			}

		// Cups per day the given number of bags covers over one interval
		fun getBagsRange(bags: Int): Pair<Int, Int> {

			// Integer division truncates: two bags every two weeks give 680 / 196 = 3, so the
			// range is (3, 4).
			val cupsCount = bags * BAG_BEANS_WEIGHT / (days * CUP_BEANS_WEIGHT)

			return Pair(
				cupsCount,
				cupsCount + 1,
			)
		}

		companion object {
			private const val DAY_IN_WEEK = 7
			private const val DAY_IN_MONTH = 30
			private const val CUP_BEANS_WEIGHT = 14
			private const val BAG_BEANS_WEIGHT = 340

			fun from(
				frequency: Int?,
				period: SubscriptionIntervalEnum?,
			): Interval {

				// Both values are needed; if either is null, the default is returned.
				if (frequency == null || period == null) return DEFAULT_INTERVAL

				// Matches on both fields, so a pair no entry has, such as frequency 3 weekly, also
				// returns the default.
				return entries.firstOrNull { it.frequency == frequency && it.period == period } ?: DEFAULT_INTERVAL
			}
		}
	}
}
