package app.dialogs

/** The dialog that shows while a task runs: RunTaskDialog under the names its callers use. */
typealias LoadingOverlay = RunTaskDialog

typealias LoadingDialog = RunTaskDialog
