/*
 * Subclasses the SDK's PushService unchanged, adding no behaviour of its own.
 */
package com.pelsalix.rouge.service

import com.igexin.sdk.PushService

class WYGTPushService : PushService() {}
