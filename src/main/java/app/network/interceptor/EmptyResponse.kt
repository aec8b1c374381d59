/*
 * Field-less marker type that Gson reads through EmptyResponseAdapter, registered in GsonHolder.
 */
package app.network.interceptor

class EmptyResponse
