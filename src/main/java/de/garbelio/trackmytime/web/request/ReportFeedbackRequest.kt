/*
 * Carries a list of report ids as the whole request body.
 */
package de.garbelio.trackmytime.web.request

class ReportFeedbackRequest(val reportIds: List<String>)
