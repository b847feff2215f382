/*
 * Carries a reply text aimed at a single report, identified by its id.
 */
package de.garbelio.trackmytime.web.request

class ReportFeedbackReplyRequest(
    val reportId: String,
    val text: String)
