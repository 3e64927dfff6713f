/*
 * Exposes the app's LogInfo as a top-level property, fetched from the application anew on each
 * read.
 */
@file:JvmName("UtilKt")

package com.alritix.cdocprovider.Util

import com.alritix.cdocprovider.common.CDocProviderApplication
import com.alritix.cdocprovider.common.LogInfo

val loginInfo get():LogInfo = CDocProviderApplication.getLogInfo()
