/*
 * Empty marker class with no fields; only its type carries meaning.
 */
package com.bravitra.spinncoffee.events

class AutoOrderTabOpenEvent
