package appbase.core.network.base

import com.dravanex.oversea.base.net.Api

/** TF's cloud client settings: the server the calls go to (the app's cloud client's address by default). */
object ApiClient {

    /**
     * Replaceable, but ServiceManager keeps its own config.
     */
    var serverConfig: ServerConfig = ServerConfig(Api.SERVER_URL)
}
