/*
 * Stand-in for the maker's cloud (no part of the project; it can't be had here), its account calls
 * as TF's account screens send them (AccountStore): sign-up, login, passwords (a code "mailed" to
 * the address, the retrieve wizard), third-party links, profile deletion, remote family requests
 * and the messages they leave, and the account's language. Routes on CloudServer (one line there);
 * it keeps accounts and messages in memory, and each account's own user in CloudServer's users
 * table, the one the sync's user calls answer from. A session is the JWT whose "sub" names the
 * account's user id, as CloudServer reads it. The codes it "mails" are kept in [outbox] (there is
 * no mail here). A call it refuses answers its reason as the message.
 */
package cloud

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.util.Base64
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs

class TfAccountCloud private constructor(private val cloud: CloudServer) {

    /** A refused call: CloudServer answers "bad call: <reason>". */
    class Refused(reason: String) : Exception(reason) {
        override fun toString() = message!!
    }

    class Account(val userId: String, var email: String, var password: String) {
        val thirdParties = LinkedHashMap<String, String>()
        var locale = ""
    }

    val accounts = CopyOnWriteArrayList<Account>()

    /** The last code mailed to each address. */
    val outbox = Collections.synchronizedMap(LinkedHashMap<String, String>())

    /** Messages per user id: each {message_id, type, content, read_flag, created_at, host, path}. */
    val messages = Collections.synchronizedMap(LinkedHashMap<String, MutableList<JsonObject>>())

    private val verified = Collections.synchronizedSet(HashSet<String>())
    private val retrieveSteps = Collections.synchronizedMap(HashMap<String, Int>())
    private var lastId = 100000L

    val routes: Array<Pair<String, (JsonObject) -> JsonElement>> = arrayOf(
        "/api/v4/users/check_email" to ::checkEmail,
        "/api/v4/users/register" to ::register,
        "/api/v4/users/login" to ::login,
        "/api/v4/users/send_code" to ::sendCode,
        "/api/v4/users/verify_code" to ::verifyCode,
        "/api/v4/users/reset_password" to ::resetPassword,
        "/api/v4/users/modify_password" to ::modifyPassword,
        "/api/v4/users/retrieve" to ::retrieve,
        "/api/v4/users/delete_account" to ::deleteAccount,
        "/api/v4/users/add_remote_family" to ::addRemoteFamily,
        "/api/v4/third_accounts/check" to ::checkThird,
        "/api/v4/third_accounts/login" to ::loginThird,
        "/api/v4/third_accounts/list" to ::listThird,
        "/api/v4/third_accounts/bind" to ::bindThird,
        "/api/v4/third_accounts/unbind" to ::unbindThird,
        "/api/v4/third_accounts/bind_email" to ::bindEmail,
        "/api/v4/third_accounts/check_email_present" to ::checkEmailPresent,
        "/api/v4/messages/list" to ::listMessages,
        "/api/v4/messages/read" to ::readMessages,
        "/api/v4/messages/delete" to ::deleteMessages,
        "/api/v4/common_settings/update_common_setting" to ::updateLanguage,
    )

    private fun JsonObject.str(key: String): String = get(key)?.takeIf { it.isJsonPrimitive }?.asString ?: ""

    private fun need(request: JsonObject, vararg keys: String) =
        keys.forEach { if (request.str(it).isEmpty()) throw Refused("$it is missing") }

    private fun byEmail(email: String) = accounts.firstOrNull { it.email.equals(email.trim(), ignoreCase = true) }

    private fun byId(userId: String) = accounts.firstOrNull { it.userId == userId } ?: throw Refused("no such account")

    private fun userRows() = cloud.tables.getOrPut("users") { CopyOnWriteArrayList() }

    /** The account's users as kept in the users table (its own first). */
    private fun users(account: Account): List<JsonObject> = userRows().filter { it.account == account.userId && !it.deleted }
        .map { it.record }.sortedBy { if (it.str("user_id") == account.userId) 0 else 1 }

    private fun token(userId: String): String {
        val enc = Base64.getUrlEncoder().withoutPadding()
        val payload = JsonObject().apply { addProperty("sub", userId); addProperty("iat", System.currentTimeMillis()) }
        return enc.encodeToString("{\"alg\":\"none\"}".toByteArray()) + "." + enc.encodeToString(payload.toString().toByteArray()) + "."
    }

    /** What a login answers: the session and the account's users. */
    private fun session(account: Account): JsonObject = JsonObject().apply {
        val all = users(account)
        addProperty("token", token(account.userId))
        add("user", all.firstOrNull() ?: JsonObject())
        add("members", JsonArray().apply { all.drop(1).forEach { add(it) } })
    }

    private fun checkEmail(request: JsonObject): JsonElement {
        need(request, "email")
        return JsonObject().apply { addProperty("registered", byEmail(request.str("email")) != null) }
    }

    /** A new account: its own user from the profile sent (user), with the id given here. */
    private fun register(request: JsonObject): JsonElement {
        need(request, "email")
        if (request.str("third_party").isEmpty()) need(request, "password")
        val email = request.str("email").trim()
        if (byEmail(email) != null) throw Refused("this e-mail is already registered")
        val account = Account((++lastId).toString(), email, request.str("password"))
        request.str("third_party").takeIf { it.isNotEmpty() }?.let { account.thirdParties[it] = request.str("third_party_openid") }
        accounts += account
        val user = (request.getAsJsonObject("user") ?: JsonObject()).deepCopy().apply {
            addProperty("user_id", account.userId); addProperty("primary_user_id", account.userId)
            addProperty("email", email); addProperty("user_type", 0); addProperty("migrate_flag", 1)
        }
        userRows() += CloudServer.Row(account.userId, user, System.currentTimeMillis())
        return session(account)
    }

    private fun login(request: JsonObject): JsonElement {
        need(request, "email", "password")
        val account = byEmail(request.str("email")) ?: throw Refused("no account for this e-mail")
        if (account.password != request.str("password")) throw Refused("wrong password")
        return session(account)
    }

    private fun sendCode(request: JsonObject): JsonElement {
        need(request, "email")
        val account = byEmail(request.str("email")) ?: throw Refused("no account for this e-mail")
        outbox[account.email] = (1000 + java.util.Random().nextInt(9000)).toString()
        return JsonObject()
    }

    private fun verifyCode(request: JsonObject): JsonElement {
        need(request, "email", "code")
        val account = byEmail(request.str("email")) ?: throw Refused("no account for this e-mail")
        if (outbox[account.email] != request.str("code")) throw Refused("wrong code")
        verified += account.email
        return JsonObject().apply { addProperty("user_id", account.userId) }
    }

    private fun resetPassword(request: JsonObject): JsonElement {
        need(request, "email", "password")
        val account = byEmail(request.str("email")) ?: throw Refused("no account for this e-mail")
        if (!verified.remove(account.email)) throw Refused("the code was not verified")
        account.password = request.str("password")
        outbox.remove(account.email)
        return JsonObject()
    }

    private fun modifyPassword(request: JsonObject): JsonElement {
        need(request, "user_id", "old_password", "new_password")
        val account = byId(request.str("user_id"))
        if (account.password != request.str("old_password")) throw Refused("wrong password")
        account.password = request.str("new_password")
        return JsonObject()
    }

    /**
     * The retrieve wizard, one step a call, each proving the account by what its user holds:
     * 0 e-mail and user name, 1 birthday, 2 weight (jin, within 10%), 3 the new password.
     */
    private fun retrieve(request: JsonObject): JsonElement {
        need(request, "email")
        val account = byEmail(request.str("email")) ?: throw Refused("no account for this e-mail")
        val user = users(account).firstOrNull() ?: JsonObject()
        val step = request.get("step")?.asInt ?: 0
        if (step > 0 && retrieveSteps[account.email] != step - 1) throw Refused("the earlier steps were not passed")
        when (step) {
            0 -> if (!user.str("account_name").equals(request.str("account_name").trim(), true)) throw Refused("the user name does not match")
            1 -> if (user.str("birthday") != request.str("birthday")) throw Refused("the birthday does not match")
            2 -> {
                val kept = user.str("weight").toDoubleOrNull() ?: 0.0
                val sent = (request.str("weight").toDoubleOrNull() ?: 0.0) / 2
                if (kept <= 0 || abs(kept - sent) > kept * 0.1) throw Refused("the weight does not match")
            }
            else -> { need(request, "password"); account.password = request.str("password"); retrieveSteps.remove(account.email); return JsonObject() }
        }
        retrieveSteps[account.email] = step
        return JsonObject()
    }

    private fun deleteAccount(request: JsonObject): JsonElement {
        need(request, "user_id")
        val account = byId(request.str("user_id"))
        accounts -= account
        userRows().filter { it.account == account.userId }.forEach { it.deleted = true }
        messages.remove(account.userId)
        return JsonObject()
    }

    /** Asks the account the e-mail names to share its data: a request message for it. */
    private fun addRemoteFamily(request: JsonObject): JsonElement {
        need(request, "user_id", "email")
        val from = byId(request.str("user_id"))
        val to = byEmail(request.str("email")) ?: throw Refused("no account for this e-mail")
        if (to == from) throw Refused("this is your own account")
        val name = users(from).firstOrNull()?.str("account_name") ?: from.email
        addMessage(to.userId, "friend_request", "$name (${from.email}) asks to add you as a remote family member", "user", "/remote_family?from=${from.userId}")
        return JsonObject()
    }

    private fun addMessage(userId: String, type: String, content: String, host: String, path: String) {
        messages.getOrPut(userId) { CopyOnWriteArrayList() } += JsonObject().apply {
            addProperty("message_id", ++lastId); addProperty("type", type); addProperty("content", content)
            addProperty("read_flag", 0); addProperty("created_at", System.currentTimeMillis()); addProperty("host", host); addProperty("path", path)
        }
    }

    private fun checkThird(request: JsonObject): JsonElement {
        need(request, "third_party", "openid")
        val bound = accounts.any { it.thirdParties[request.str("third_party")] == request.str("openid") }
        return JsonObject().apply {
            addProperty("bound", bound); addProperty("account_present", byEmail(request.str("email")) != null)
        }
    }

    private fun loginThird(request: JsonObject): JsonElement {
        need(request, "third_party", "openid")
        val account = accounts.firstOrNull { it.thirdParties[request.str("third_party")] == request.str("openid") }
            ?: throw Refused("this ${request.str("third_party")} account is not linked")
        return session(account)
    }

    private fun listThird(request: JsonObject): JsonElement {
        need(request, "user_id")
        return JsonObject().apply {
            add("third_accounts", JsonArray().apply {
                byId(request.str("user_id")).thirdParties.forEach { (party, openid) ->
                    add(JsonObject().apply { addProperty("third_party", party); addProperty("openid", openid) })
                }
            })
        }
    }

    private fun bindThird(request: JsonObject): JsonElement {
        need(request, "user_id", "third_party", "openid")
        if (accounts.any { it.thirdParties[request.str("third_party")] == request.str("openid") }) throw Refused("this account is linked already")
        byId(request.str("user_id")).thirdParties[request.str("third_party")] = request.str("openid")
        return JsonObject()
    }

    private fun unbindThird(request: JsonObject): JsonElement {
        need(request, "user_id", "third_party")
        byId(request.str("user_id")).thirdParties.remove(request.str("third_party")) ?: throw Refused("not linked")
        return JsonObject()
    }

    /** Links the third-party login to the account of the e-mail (its password proves it), then logs in. */
    private fun bindEmail(request: JsonObject): JsonElement {
        need(request, "third_party", "openid", "email", "password")
        val account = byEmail(request.str("email")) ?: throw Refused("no account for this e-mail")
        if (account.password != request.str("password")) throw Refused("wrong password")
        account.thirdParties[request.str("third_party")] = request.str("openid")
        return session(account)
    }

    private fun checkEmailPresent(request: JsonObject): JsonElement {
        need(request, "email")
        return JsonObject().apply { addProperty("present", byEmail(request.str("email")) != null) }
    }

    /** The user's messages, newest first (type "notification" or the system ones when a type is sent). */
    private fun listMessages(request: JsonObject): JsonElement {
        need(request, "user_id")
        val type = request.str("type")
        return JsonObject().apply {
            add("messages", JsonArray().apply {
                messages[request.str("user_id")].orEmpty().filter { ofType(it, type) }.reversed().forEach { add(it) }
            })
        }
    }

    /** Marks the messages named (message_ids; none named: all of the user's, of the type sent if one is) read. */
    private fun readMessages(request: JsonObject): JsonElement {
        need(request, "user_id")
        val ids = request.getAsJsonArray("message_ids")?.map { it.asLong }
        messages[request.str("user_id")].orEmpty().filter { ofType(it, request.str("type")) && (ids == null || it["message_id"].asLong in ids) }
            .forEach { it.addProperty("read_flag", 1) }
        return JsonObject()
    }

    private fun ofType(message: JsonObject, type: String) = type.isEmpty() || (type == "notification") == (message.str("type") == "notification")

    private fun deleteMessages(request: JsonObject): JsonElement {
        need(request, "user_id")
        val ids = request.getAsJsonArray("message_ids")?.map { it.asLong }
        messages[request.str("user_id")]?.removeIf { ids == null || it["message_id"].asLong in ids }
        return JsonObject()
    }

    private fun updateLanguage(request: JsonObject): JsonElement {
        need(request, "locale")
        accounts.firstOrNull { it.userId == request.str("user_id") }?.locale = request.str("locale")
        return JsonObject()
    }

    companion object {
        private val clouds = Collections.synchronizedMap(WeakHashMap<CloudServer, TfAccountCloud>())

        /** The account calls of that cloud (made with its routes). */
        fun of(cloud: CloudServer): TfAccountCloud = clouds.getOrPut(cloud) { TfAccountCloud(cloud) }
    }
}
