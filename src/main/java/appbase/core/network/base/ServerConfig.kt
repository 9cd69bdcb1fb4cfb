package appbase.core.network.base

/** Where TF's cloud calls go: the app's cloud address. */
class ServerConfig(val baseUrl: String)
