/*
 * Data-free class: an instance carries nothing beyond its type.
 */
package com.bravitra.spinncoffee.events

class OpenCompanions
