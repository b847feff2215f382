/*
 * Gives items an optional, mutable group name, which findGroupIndexOf compares.
 */
package de.garbelio.trackmytime.model.common

interface GroupedItem {
  var group: String?
}
