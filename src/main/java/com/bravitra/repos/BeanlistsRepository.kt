/*
 * Keeps one shared beanlist in a state flow, lets screens edit it locally, and pushes edits to the
 * server after a one-second pause. Most mutators copy the current value with isChanged set. A
 * collector started in init reacts to each changed value by cancelling any pending sync job and
 * starting a new one. That job posts a beanlist without an id and puts one that has an id, then
 * merges the server's fields back with isChanged false and stores the returned id on the current
 * user.
 */
package com.bravitra.repos

import android.util.Log
import com.bravitra.api.RestClient
import com.bravitra.api.apiCall
import com.bravitra.model.enums.SubscriptionIntervalEnum
import com.bravitra.model.marketplace.user.data.Beanlist
import com.bravitra.model.marketplace.user.data.BeanlistItem
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object BeanlistsRepository {

    /**
     * Guards only getBeanlist's write and read; the mutators rely on update, which applies its
     * lambda atomically on its own.
     */
    private val beanlistMutex = Mutex()

    private val _beanlist = MutableStateFlow<Beanlist?>(null)
    val beanlist: StateFlow<Beanlist?> = _beanlist

    /**
     * Pending sync, kept so that a newer edit can cancel it before it sends.
     */
    private var mBeanlistSyncJob: Job? = null

    init {
        Repos.appScope.launch {
            // Runs for the life of the app scope; null values and values with isChanged false,
            // such as fetched or merged ones, start no sync.
            _beanlist.collect{ beanlist ->
                beanlist?.let {
                    if(beanlist.isChanged)
                        runBeanlistSync(beanlist)
                }
            }
        }
    }

    suspend fun getBeanlist(refresh: Boolean = false): Beanlist?{
        // Hits the server only on refresh or an empty cache; if the call fails, the cached value,
        // possibly null, is returned.
        if(refresh || _beanlist.value == null)
            apiCall { RestClient.userFunctionsApi.beanListGet() }.onSuccess{
                beanlistMutex.withLock {
                    _beanlist.value = it
                }
            }
        return beanlistMutex.withLock {
            _beanlist.value
        }
    }

    /**
     * Stores the value as given, so a sync follows only if that value already has isChanged true.
     */
    fun setBeanlist(value: Beanlist?){
        _beanlist.value = value
    }

    fun addToBeanlist(item: BeanlistItem){
        _beanlist.update {
            val items = it?.items?.toMutableList() ?: mutableListOf()
            val isChanged = items.add(item)
            // With no beanlist yet, a new one is built from the items instead of copied.
            it?.copy(items = items, isChanged = isChanged) ?: Beanlist.newBeanlist(items)
        }
    }

    fun addToBeanlist(list: List<BeanlistItem>) {
        _beanlist.update {
            val items = it?.items?.toMutableList() ?: mutableListOf()
            // addAll returns false for an empty list, so adding nothing leaves isChanged false and
            // sends nothing.
            val isChanged = items.addAll(list)
            it?.copy(items = items, isChanged = isChanged) ?: Beanlist.newBeanlist(items)
        }
    }

    fun updateItems(items: List<BeanlistItem>) {
        _beanlist.update {
            // While no beanlist is loaded, this and the setters below leave the value null.
            it?.copy(items = items, isChanged = true)
        }
    }

    fun removeBeanlistItem(beanlistItem: BeanlistItem){
        _beanlist.update {
            val items = it?.items?.toMutableList() ?: mutableListOf()
            // remove returns false when no equal item is present, and the copy then carries
            // isChanged false.
            val isChanged = items.remove(beanlistItem)
            it?.copy(items = items, isChanged = isChanged)
        }
    }

    private suspend fun addBeanlist(beanlist: Beanlist) =
        apiCall { RestClient.userFunctionsApi.beanListPost(beanlist) }

    suspend fun updateBeanlist(beanlist: Beanlist) =
        apiCall { RestClient.userFunctionsApi.beanListPut(beanlist) }

    suspend fun postBeanlistOrder(beanlist: Beanlist) =
        apiCall { RestClient.userFunctionsApi.beanListOrderNextPost(beanlist) }

    fun setActive(enable: Boolean){
        _beanlist.update {
            // Turning it off clears the next order date; turning it on keeps the existing one.
            it?.copy(nextOrderDate = if(enable) it.nextOrderDate else null, active = enable, isChanged = true)
        }
    }

    fun setShuffle(isShuffle: Boolean) {
        _beanlist.update {
            it?.copy(shuffle = isShuffle, isChanged = true)
        }
    }

    fun setBagsCount(count: Int){
        _beanlist.update {
            it?.copy(bagsCount = count, isChanged = true)
        }
    }

    fun setIntervalCount(count: Int) {
        _beanlist.update {
            it?.copy(intervalCount = count, isChanged = true)
        }
    }

    fun setNextOrderDate(nextOrderDate: Date){
        _beanlist.update {
            it?.copy(nextOrderDate = nextOrderDate, isChanged = true)
        }
    }

    private fun runBeanlistSync(it: Beanlist) {
        // Cancelling first debounces edits: three edits 300 ms apart send one request, one second
        // after the last.
        mBeanlistSyncJob?.cancel()
        mBeanlistSyncJob = launchBeanlistSyncJob(it)
    }

    private fun launchBeanlistSyncJob(bl: Beanlist) = Repos.appScope.launch {
        delay(1000L)
        if (!bl.isChanged)
            return@launch
        try {
            val response  =
                if (bl.id.isNullOrBlank()) addBeanlist(bl)
                else updateBeanlist(bl)

            // Copies back only server-owned fields and keeps the local items; isChanged false
            // stops the collector from syncing again.
            response.onSuccess { remote ->
                val user = UsersRepository.user.value
                // Mutates the current user object in place, then hands it to setUser.
                user?.beanlistId = remote.id
                _beanlist.update {
                    it?.copy(
                        id = remote.id,
                        bagsCount = remote.bagsCount,
                        shuffle = remote.shuffle,
                        nextOrderDate = remote.nextOrderDate,
                        active = remote.active,
                        interval = remote.interval,
                        intervalCount = remote.intervalCount,
                        isChanged = false
                    ) ?: remote
                }
                UsersRepository.setUser(user)
            }
        } catch (e: Exception) {
            Log.d("SharedPrefs", "launchBeanlistSyncJob: ${e.message}")
        }
    }

    /**
     * Maps the interval to its plural resource and formats it with the count, e.g. WEEKLY with 2
     * uses weeks_count for quantity 2; any other interval, or null resources, gives an empty
     * string.
     */
    fun SubscriptionIntervalEnum.getStringByTimeIntervalAndCount(intervalCount: Int): String {
        val resourceId = when (this) {
            SubscriptionIntervalEnum.DAILY -> R.plurals.days_count
            SubscriptionIntervalEnum.WEEKLY -> R.plurals.weeks_count
            SubscriptionIntervalEnum.MONTHLY -> R.plurals.months_count
            SubscriptionIntervalEnum.YEARLY -> R.plurals.years_count
            else -> -1
        }
        return if(resourceId != -1)
             Repos.context.resources?.getQuantityString(resourceId, intervalCount, intervalCount) ?: ""
        else ""
    }


}
