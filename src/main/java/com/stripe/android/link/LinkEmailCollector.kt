package com.stripe.android.link

import com.stripe.android.link.model.LinkAccount

import kotlinx.coroutines.flow.FlowCollector

// Forwards the email of each emitted account (or null) to the downstream collector.
class LinkEmailCollector<T>(
    private val collector: FlowCollector<String?>
) : FlowCollector<LinkAccount?> {
    /**
     * A null account is forwarded downstream as a null email.
     */
    override suspend fun emit(value: LinkAccount?) {
        collector.emit(value?.email)
    }
}
