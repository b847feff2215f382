/*
 * Help content as a tree: a top-level list of sections, where each section can hold further
 * sections plus explanations that carry an icon, text and link id.
 */
package de.garbelio.trackmytime.web.response

class HelpContentDO {
    var sections: List<HelpSectionDO>? = null

    class HelpSectionDO {
        var id: String? = null
        /**
         * This has the parent's own type, so sections can nest to any depth.
         */
        var sections: List<HelpSectionDO>? = null
        var title: String? = null
        var icon: String? = null
        var screenshot: String? = null
        var description: String? = null
        var explanations: List<HelpExplanationDO>? = null

        class HelpExplanationDO {
            var linkId: String? = null
            var icon: String? = null
            var description: String? = null
        }
    }
}
