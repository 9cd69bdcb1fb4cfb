/*
 * Sells subscriptions through the Play Billing client and reports each outcome through an Int
 * callback, 1 when a purchase was saved and 0 for any failure. init must run first to build the
 * client with the purchase listener; connect then opens the service connection, retries after a
 * second whenever it drops, and re-checks owned subscriptions once it is up. subscribe picks a
 * matching offer and opens the purchase screen, storing the member and callback in shared object
 * state. The purchase listener later hands each unacknowledged purchase to PayStore together with
 * that member's event type, and the save result fires the stored callback.
 */
package com.dravanex.oversea.util.billing

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.store.PayStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object BillingManager {

    private const val TAG = "billing"

    /**
     * Set only after the purchase screen opens successfully; the save step reads its eventType, so
     * a purchase arriving while this is null is saved with an empty event type.
     */
    private var mMember: Member? = null
    /**
     * Set together with mMember on a successful launch and not cleared after a result, so a later
     * purchase found by querySubscriptionPurchase can also invoke it.
     */
    private var mCallback: ((Int) -> Unit)? = null

    /**
     * Assigned by init; calling connect, subscribe or querySubscriptionPurchase before init throws
     * because the property is still uninitialized.
     */
    lateinit var billingClient: BillingClient

    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            LogInterceptor.logAndWrite(
                TAG,
                "交易更新结果：${billingResult.responseCode}，${billingResult.debugMessage}"
            )
            // Any non-OK code, including the user cancelling, drops the stored member and reports
            // 0; on OK the result is reported later, when saving finishes.
            when (billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> purchases?.forEach(::handlePurchase)

                else -> {
                    mMember = null
                    mCallback?.invoke(0)
                }
            }
        }

    private fun handlePurchase(purchase: Purchase) {
        LogInterceptor.logAndWrite(TAG, "order id: ${purchase.orderId}")
        LogInterceptor.logAndWrite(TAG, "uuid: ${purchase.accountIdentifiers?.obfuscatedAccountId}")
        LogInterceptor.logAndWrite(TAG, "purchase state: ${purchase.purchaseState}")
        LogInterceptor.logAndWrite(TAG, "isAcknowledged: ${purchase.isAcknowledged}")
        // Only unacknowledged purchases are saved, whatever their purchase state; a purchase
        // holding several products is saved once per product with the same token.
        if (!purchase.isAcknowledged) {
            purchase.products.forEach { productId ->
                saveSubscriptionPurchase(productId, purchase.purchaseToken)
            }
        }
    }

    /**
     * subscribe checks this before anything else so that it fails fast with 0 instead of querying
     * a client that is not connected.
     */
    private fun isConnected(): Boolean {
        return billingClient.connectionState == BillingClient.ConnectionState.CONNECTED
    }

    suspend fun querySubscriptionPurchase() = withContext(Dispatchers.IO) {
        val purchaseParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        // The query result arrives in this callback after withContext has already returned, so
        // callers of this suspend function cannot wait for the purchases to be handled.
        billingClient.queryPurchasesAsync(purchaseParams) { billingResult, purchases ->
            LogInterceptor.logAndWrite(
                TAG,
                "查询交易结果：${billingResult.responseCode}，${billingResult.debugMessage}"
            )
            purchases.forEach(::handlePurchase)
        }
    }

    @SuppressLint("CheckResult")
    private fun saveSubscriptionPurchase(productId: String, purchaseToken: String) {
        // The returned Rx source is subscribed here and its result ignored; success reports 1 and
        // an error reports 0, both through the callback stored by subscribe.
        PayStore.saveSubscription(
            subscriptionId = productId,
            purchaseToken = purchaseToken,
            eventType = mMember?.eventType ?: "",
        ).subscribe(
            {
                LogInterceptor.logAndWrite(TAG, "保存订阅订单成功")
                mCallback?.invoke(1)
            }
        ) {
            LogInterceptor.logAndWrite(TAG, "保存订阅订单失败：${it.message}")
            mCallback?.invoke(0)
        }
    }

    /**
     * The listener captures coroutineScope, so the reconnect loop stops once that scope is
     * cancelled.
     */
    fun connect(coroutineScope: CoroutineScope) {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                coroutineScope.launch(Dispatchers.Main) {
                    LogInterceptor.logAndWrite(TAG, "Google play billing 断开连接")
                    // Waits one second before reconnecting, so that a service that keeps dropping
                    // is retried at most about once a second.
                    delay(1000)
                    connect(coroutineScope)
                }
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                coroutineScope.launch(Dispatchers.Main) {
                    when (billingResult.responseCode) {
                        BillingClient.BillingResponseCode.OK -> {
                            LogInterceptor.logAndWrite(TAG, "Google play billing 连接成功")
                            // After each successful connect, owned subscriptions are queried
                            // again, so any unacknowledged purchase still gets saved.
                            querySubscriptionPurchase()
                        }

                        else ->
                            LogInterceptor.logAndWrite(
                                TAG,
                                "Google play billing 连接失败：${billingResult.responseCode}，${billingResult.debugMessage}"
                            )
                    }
                }
            }
        })
    }

    fun init(context: Application) {
        billingClient = BillingClient.newBuilder(context)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .build()
            ).setListener(purchasesUpdatedListener).build()
    }

    /**
     * Every early exit reports 0 and returns without touching the stored member or callback; only
     * a successful launch stores them for the purchase listener.
     */
    suspend fun subscribe(activity: Activity, member: Member, callback: (Int) -> Unit) {
        if (!isConnected()) {
            LogInterceptor.logAndWrite(TAG, "Google play billing 未连接")
            callback.invoke(0)
            return
        }

        val productList = listOf(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(member.productId)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        )
        val params = QueryProductDetailsParams.newBuilder().setProductList(productList)

        // Runs the suspending product query off the main thread; the billing flow below is then
        // launched back on the caller's context.
        val productDetailsResult = withContext(Dispatchers.IO) {
            billingClient.queryProductDetails(params.build())
        }

        if (productDetailsResult.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            LogInterceptor.logAndWrite(
                TAG,
                "订阅列表获取失败：${productDetailsResult.billingResult.responseCode}，${productDetailsResult.billingResult.debugMessage}"
            )
            callback.invoke(0)
            return
        }

        LogInterceptor.logAndWrite(TAG, "订阅列表: ")
        (productDetailsResult.productDetailsList ?: listOf())
            .forEach {
                it.subscriptionOfferDetails?.forEach { offer ->
                    LogInterceptor.logAndWrite(TAG, "productId: ${it.productId}")
                    LogInterceptor.logAndWrite(TAG, "-basePlanId: ${offer.basePlanId}")
                    LogInterceptor.logAndWrite(TAG, "-offerId: ${offer.offerId}")
                    LogInterceptor.logAndWrite(TAG, "-offerToken: ${offer.offerToken}")
                }
            }

        var productDetails: ProductDetails? = null
        var offerToken = ""

        // 找到匹配的订阅列表
        productDetails = productDetailsResult.productDetailsList?.firstOrNull {
            // any stops at the first offer that matches, so offerToken ends up holding that
            // offer's token; e.g. offers A, B, C where B matches leave B's token.
            member.productId == it.productId && it.subscriptionOfferDetails?.any { offer ->
                offerToken = offer.offerToken
                member.basePlanId == offer.basePlanId && member.offerId == offer.offerId
            } == true
        }

        // 找不到匹配的订阅列表，筛选第一个相同 basePlanId 的 offerId
        if (productDetails == null) {
            // Fallback ignores offerId; because any sets offerToken before each test, it again
            // ends on the first offer whose basePlanId matches.
            productDetails = productDetailsResult.productDetailsList?.firstOrNull {
                member.productId == it.productId && it.subscriptionOfferDetails?.any { offer ->
                    offerToken = offer.offerToken
                    member.basePlanId == offer.basePlanId
                } == true
            }
        }
        // Reached when no product has this productId or none of its offers shares the basePlanId.
        if (productDetails == null) {
            LogInterceptor.logAndWrite(TAG, "订阅列表中没有找到对应订阅")
            callback.invoke(0)
            return
        }

        // 显示支付界面
        LogInterceptor.logAndWrite(TAG, "订阅内容：")
        LogInterceptor.logAndWrite(TAG, "uuid: ${member.uuid}")
        LogInterceptor.logAndWrite(TAG, "productId: ${member.productId}")
        LogInterceptor.logAndWrite(TAG, "-basePlanId: ${member.basePlanId}")
        if (!member.offerId.isNullOrEmpty()) {
            LogInterceptor.logAndWrite(TAG, "-offerId: ${member.offerId}")
        }
        LogInterceptor.logAndWrite(TAG, "-offerToken: $offerToken")
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails!!)
                .setOfferToken(offerToken)
                .build()
        )

        val billingParams = BillingFlowParams.newBuilder()
            .setObfuscatedAccountId(member.uuid)
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        // An OK code only means the purchase screen opened; the actual result comes later through
        // purchasesUpdatedListener.
        val billingResult = billingClient.launchBillingFlow(activity, billingParams)
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // Stored only here so that the listener can pass this member's event type on and
                // invoke this caller's callback.
                mMember = member
                mCallback = callback
                LogInterceptor.logAndWrite(TAG, "启动支付成功")
            }

            else -> {
                mMember = null
                callback.invoke(0)
                LogInterceptor.logAndWrite(
                    TAG,
                    "启动支付失败：${billingResult.responseCode}，${billingResult.debugMessage}"
                )
            }
        }
    }
}
