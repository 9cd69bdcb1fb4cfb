package appbase.core.common.util.service.manager

import android.content.Context
import appbase.core.common.util.tools.db.DataHelper
import appbase.core.network.base.ServerConfig
import com.dravanex.oversea.base.net.Api

/** TF's data services: the database they keep data in and the server they talk to. */
class ServiceManager private constructor(val dataHelper: DataHelper) {

    /**
     * Each instance builds its own config from Api.SERVER_URL, so a change to
     * ApiClient.serverConfig does not reach it.
     */
    val serverConfig: ServerConfig = ServerConfig(Api.SERVER_URL)

    companion object {
        /** true: the services log what they send and get. */
        private var debugMode = false

        @JvmStatic
        fun create(context: Context, dataHelper: DataHelper): ServiceManager = ServiceManager(dataHelper)

        @JvmStatic
        fun setDebug(debug: Boolean) {
            debugMode = debug
        }
    }
}
