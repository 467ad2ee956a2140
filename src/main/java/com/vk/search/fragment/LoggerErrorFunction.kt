/*
 * Acts as a Kotlin function reference to the logger's e method: invoking it logs the given
 * throwable through L.e.
 */
package com.vk.search.fragment

import com.vk.log.L
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class LoggerErrorFunction constructor(receiver : L) : FunctionReference(1, receiver), Function1<Throwable, Unit> {
    override fun invoke(p1 : Throwable) = L.e(p1)
    override fun getName() = "e"
    /**
     * Describes the target as e taking a Throwable and returning void, in JVM descriptor form.
     */
    override fun getSignature() = "e(Ljava/lang/Throwable;)V"
    override fun getOwner() : KDeclarationContainer = Reflection.getOrCreateKotlinClass(L::class.java)
}
