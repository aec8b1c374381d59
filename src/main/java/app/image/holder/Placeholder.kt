/*
 * Declares an empty singleton object with no members or behavior.
 */
package app.image.holder

object Placeholder
