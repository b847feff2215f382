/*
 * Holds the help content as a list of top-level sections.
 */
package de.garbelio.trackmytime.model.help

class Content(var sections: List<Section>)
