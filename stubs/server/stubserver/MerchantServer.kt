// Stand-in for the merchant back end the app talks to (not reachable here): a small HTTP server on 127.0.0.1 at a
// free port. It answers in the app's own wrapper {"code":200,"msg":"...","data":...}, computing every answer from the
// request and the state it keeps in Store; a missing or unknown token is answered with code 401.
package stubserver

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.Font
import java.awt.font.TextAttribute
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.AttributedString
import java.util.concurrent.Executors
import javax.imageio.IIOImage
import javax.imageio.ImageIO
import javax.imageio.ImageTypeSpecifier
import javax.imageio.metadata.IIOMetadataNode

class ApiError(val code: Int, message: String) : Exception(message)

/** One request as the handlers see it: query, JSON body (or form fields), and the caller's session if any. */
class Call(val method: String, val path: String, val query: Map<String, String>, val body: JsonObject,
           val session: Session?, val raw: ByteArray, val contentType: String) {
    fun str(key: String): String? = query[key] ?: body.get(key)?.takeIf { !it.isJsonNull }?.asString
    fun need(key: String, message: String): String = str(key)?.takeIf { it.isNotBlank() } ?: throw ApiError(500, message)
    val merchant: Merchant get() = session!!.merchant
}

class MerchantServer {
    val store = Store()
    private val gson: Gson = GsonBuilder().serializeNulls().create()
    private val routes = HashMap<String, Pair<Boolean, (Call) -> Any?>>()
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        Routes.install(this)
        server.executor = Executors.newFixedThreadPool(4) { r -> Thread(r, "stub-server").apply { isDaemon = true } }
        server.createContext("/") { handle(it) }
        server.start()
    }

    /** Registers a handler; open routes answer without a token. A path whose last segment is "*" matches any last segment (read it from Call.path). */
    fun route(method: String, path: String, open: Boolean = false, handler: (Call) -> Any?) {
        routes["$method ${path.trimStart('/')}"] = open to handler
    }

    fun stop() = server.stop(0)

    /** When the last request arrived (millis): tests wait for a quiet server so one test's late calls don't reach the next. */
    @Volatile var lastRequestAt = 0L

    private fun handle(ex: HttpExchange) {
        lastRequestAt = System.currentTimeMillis()
        val reply = try {
            val path = ex.requestURI.path.trimStart('/')
            val (open, handler) = routes["${ex.requestMethod} $path"] ?: routes["${ex.requestMethod} ${path.substringBeforeLast('/')}/*"]
                ?: throw ApiError(404, "no such route: $path")
            val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
            val session = token?.let { store.sessions[it] }
            if (!open && session == null) throw ApiError(401, "登录状态已过期，请重新登录")
            val raw = ex.requestBody.readBytes()
            val type = ex.requestHeaders.getFirst("Content-Type") ?: ""
            val body = if (type.startsWith("application/json") && raw.isNotEmpty())
                JsonParser.parseString(String(raw, Charsets.UTF_8)).let { if (it.isJsonObject) it.asJsonObject else JsonObject() }
            else JsonObject()
            val call = Call(ex.requestMethod, path, query(ex.requestURI.rawQuery), body, session, raw, type)
            val data = synchronized(store) { handler(call) }
            // A file (an image) is sent as it is, not in the wrapper.
            if (data is ByteArray) return ex.sendResponseHeaders(200, data.size.toLong()).also { ex.responseBody.use { it.write(data) } }
            mapOf("code" to 200, "msg" to "操作成功", "data" to data)
        } catch (e: ApiError) {
            mapOf("code" to e.code, "msg" to e.message)
        } catch (e: Exception) {
            mapOf("code" to 500, "msg" to (e.message ?: e.toString()))
        }
        val bytes = gson.toJson(reply).toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "application/json;charset=UTF-8")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun query(raw: String?): Map<String, String> = raw?.split('&')?.filter { it.contains('=') }?.associate {
        val (k, v) = it.split('=', limit = 2)
        URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
    } ?: emptyMap()

    companion object {
        /** One server per test JVM, started on first use. */
        val shared: MerchantServer by lazy { MerchantServer() }

        @JvmStatic
        fun main(args: Array<String>) {
            val s = shared
            println("merchant stub server at ${s.url}")
            Thread.currentThread().join()
        }
    }
}

/**
 * The pictures the stand-in draws from its records (adverts, function icons, e-slips): one colour with lines of text on
 * it: Chinese in the CJK font that the test classpath holds (Robolectric's native runtime jar), which has no Latin
 * letters or digits, so those take the default font. The text also goes into the PNG as an iTXt chunk (UTF-8), where a
 * reader such as Ocr.text finds it.
 */
object Png {
    private val CJK: Font by lazy {
        Png::class.java.getResourceAsStream("/fonts/DroidSansFallback.ttf")!!.use { Font.createFont(Font.TRUETYPE_FONT, it) }
    }

    fun draw(width: Int, height: Int, background: Color, textSize: Float, lines: List<String>): ByteArray {
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = background
            fillRect(0, 0, width, height)
            color = if (background == Color.WHITE) Color.BLACK else Color.WHITE
            val cjk = CJK.deriveFont(textSize)
            val latin = font.deriveFont(textSize)
            lines.forEachIndexed { i, line ->
                val text = AttributedString(line)
                line.forEachIndexed { j, c -> text.addAttribute(TextAttribute.FONT, if (cjk.canDisplay(c)) cjk else latin, j, j + 1) }
                if (line.isNotEmpty()) drawString(text.iterator, textSize.toInt(), ((i + 1.5f) * textSize * 1.4f).toInt())
            }
            dispose()
        }
        val writer = ImageIO.getImageWritersByFormatName("png").next()
        val meta = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), null)
        val text = IIOMetadataNode("iTXtEntry").apply {
            mapOf("keyword" to "Description", "compressionFlag" to "FALSE", "compressionMethod" to "0", "languageTag" to "",
                "translatedKeyword" to "", "text" to lines.joinToString("\n")).forEach { (k, v) -> setAttribute(k, v) }
        }
        meta.mergeTree("javax_imageio_png_1.0", IIOMetadataNode("javax_imageio_png_1.0").apply {
            appendChild(IIOMetadataNode("iTXt").apply { appendChild(text) })
        })
        val out = ByteArrayOutputStream()
        ImageIO.createImageOutputStream(out).use { writer.output = it; writer.write(IIOImage(image, null, meta)) }
        writer.dispose()
        return out.toByteArray()
    }
}
