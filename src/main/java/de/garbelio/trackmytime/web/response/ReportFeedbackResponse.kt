/*
 * Response to a feedback report, with reply text, report id, a reply-required flag, related paint
 * ids and reported items.
 */
package de.garbelio.trackmytime.web.response

class ReportFeedbackResponse : ApiResponse() {
    var text: String? = null
    var reportId: String? = null
    var replyRequired: Boolean? = null
    var relatedPaintIds: List<String>? = null
    var reportedItems: List<Report>? = null

    class Report {
        var brand: String? = null
        var name: String? = null
        var barcode: String? = null
        var color: Int? = null
    }
}
