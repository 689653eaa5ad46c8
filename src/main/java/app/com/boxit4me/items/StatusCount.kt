/*
 * Maps each status category to a string code, "0" through "3".
 */
package app.com.boxit4me.items

enum class StatusCount(val value: String) {
    READY_TO_PAY("0"),
    ACTION_REQUIRED("1"),
    IN_COMPLETE("2"),
    IN_REVIEW("3")
}
