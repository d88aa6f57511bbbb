/*
 * Runs a two-step e-mail sign-in against the backup server. requestCode posts the address to
 * /v1/auth/code and sets codeSent on a 2xx answer; verifyCode hands the address and code to the
 * token fetcher, then saves the account and empties the dialog. Both go through the private run,
 * which cancels the previous job first, so a newer request replaces an older one. uh carries the
 * token POST and turns every failure into a FetchException.
 */
package unnamed

import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/** Why [TokenFetcher] got no token: no answer, an answer other than 2xx ([FetchException.code]), or no token in it. */
enum class FetchError { NETWORK, REJECTED, MALFORMED }

class FetchException(@JvmField val error: FetchError, @JvmField val code: Int? = null, cause: Throwable? = null) :
    Exception(if (code == null) error.name else "${error.name} $code", cause)

/**
 * The request of [TokenFetcher]: posts {email, code} to [server]'s /v1/auth/token and gives the
 * answer's text. [label] is the merged lambda's index; 0 is the only one used.
 */
internal class uh(
    private val email: String,
    private val code: String,
    private val label: Int,
    private val server: String,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        check(label == 0) { "No request $label" }
        val body = JSONObject().put("email", email).put("code", code).toString()
        val request = Request.Builder().url(server.trimEnd('/') + "/v1/auth/token").post(body.toRequestBody(JSON)).build()
        try {
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw FetchException(FetchError.REJECTED, response.code)
                // A missing body gives an empty string instead of null; reading the body can still
                // throw IOException, which the catch below reports as NETWORK.
                return response.body?.string().orEmpty()
            }
        } catch (e: IOException) {
            // FetchException is not an IOException, so the REJECTED thrown above passes this catch
            // untouched; only transport and read failures become NETWORK.
            throw FetchException(FetchError.NETWORK, null, e)
        }
    }

    private companion object {
        val JSON = "application/json".toMediaType()
        val client = OkHttpClient()
    }
}

/** The code dialog's state: [input] is the e-mail typed or being verified; [codeSent] is true once a code went out to it. */
class CodeState(@JvmField val input: String, @JvmField val codeSent: Boolean)

/**
 * Signs in to the backup account with a code sent by e-mail (the drawer's code dialog). The account is stored in [SettingsKeys.account], its id being the server's
 * token.
 */
class ThemeState(
    private val settings: SettingsKeys,
    private val client: OkHttpClient,
    private val scope: CoroutineScope,
) {
    @JvmField
    val codeState = MutableStateFlow(CodeState("", false))

    private val fetcher = TokenFetcher(Dispatchers.IO)
    private var job: Job? = null

    /** Asks the server to send a code to [email]; [CodeState.codeSent] turns true when it did. */
    fun requestCode(email: String) {
        // Set before the request, so a code sent to an earlier address stops showing as sent while
        // this one is in flight.
        codeState.value = CodeState(email, false)
        run {
            val body = JSONObject().put("email", email).toString().toRequestBody("application/json".toMediaType())
            val request = Request.Builder().url(settings.backupServer.first().trimEnd('/') + "/v1/auth/code").post(body).build()
            val sent = withContext(Dispatchers.IO) {
                try {
                    // A non-2xx answer and an IOException both count as not sent, which leaves
                    // codeSent false and the dialog on the address step.
                    client.newCall(request).execute().use { it.isSuccessful }
                } catch (e: IOException) {
                    false
                }
            }
            // withContext rethrows if the job was cancelled meanwhile, so a cancelled request
            // never gets here to mark the code as sent.
            if (sent) codeState.value = CodeState(email, true)
        }
    }

    /** Trades [code] for a token and stores the account; a refused code leaves the dialog as it is. */
    fun verifyCode(email: String, code: String) {
        run {
            // Only FetchException is caught, and it ends the block quietly; the address is trimmed
            // before saving, so " a@b " is stored as "a@b".
            val token = try {
                fetcher.fetchToken(email, code, settings.backupServer.first())
            } catch (e: FetchException) {
                return@run
            }
            settings.saveAccount(email.trim(), token)
            codeState.value = CodeState("", false)
        }
    }

    /** Stops a running request and goes back to asking for the e-mail. */
    fun cancelCode() {
        job?.cancel()
        codeState.value = CodeState(codeState.value.input, false)
    }

    /**
     * Member functions win over Kotlin's own run, so every run { } in this class comes here and
     * cancels the previous job before launching.
     */
    private fun run(block: suspend () -> Unit) {
        job?.cancel()
        job = scope.launch { block() }
    }
}
