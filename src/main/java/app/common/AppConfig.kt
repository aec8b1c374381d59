/*
 * Holds a shared mutable params map, five numeric code constants, and Payload, an open holder for
 * a code, message, data and tag.
 */
package app.common

object AppConfig {
    var params = HashMap<String, String>()
    const val CODE_100001 = 100001
    const val CODE_100002 = 100002
    const val CODE_100003 = 100003
    const val CODE_100004 = 100004
    const val CODE_100005 = 100005
    open class Payload(){
        var code :Int  = 0
        var message:String? = null
        var data: Any? = null
        var tag: String? = null
    }
}
