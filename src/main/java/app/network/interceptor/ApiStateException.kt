/*
 * An IllegalStateException subtype carrying no message or cause of its own.
 */
package app.network.interceptor

class ApiStateException : IllegalStateException()
