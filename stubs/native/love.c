/*
 * Stand-in for the native part of the fenvedor engine that org.fenvedor.android.LuaCallback calls.
 * The engine keeps a reference to a Lua function and calls it later with the arguments held in a
 * LuaState. Here a Lua function is a com.naef.jnlua.JavaFunction: it is kept as a JNI global
 * reference in the callback's loveLuaCallback field, called through its invoke(LuaState), and released.
 */
#include <jni.h>
#include <stdint.h>

static jfieldID callback_field(JNIEnv *env, jobject self)
{
    jclass cls = (*env)->GetObjectClass(env, self);
    return (*env)->GetFieldID(env, cls, "loveLuaCallback", "J");
}

JNIEXPORT void JNICALL
Java_org_fenvedor_android_LuaCallback_setLuaCallbackFromLua(JNIEnv *env, jobject self, jobject l, jint i)
{
    jclass state = (*env)->GetObjectClass(env, l);
    jmethodID to_java_object = (*env)->GetMethodID(env, state, "toJavaObject", "(I)Ljava/lang/Object;");
    jobject function = (*env)->CallObjectMethod(env, l, to_java_object, i);
    jclass java_function = (*env)->FindClass(env, "com/naef/jnlua/JavaFunction");
    if (function == NULL || !(*env)->IsInstanceOf(env, function, java_function)) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/RuntimeException"),
                         "bad argument (function expected)");
        return;
    }
    jobject global = (*env)->NewGlobalRef(env, function);
    (*env)->SetLongField(env, self, callback_field(env, self), (jlong) (intptr_t) global);
}

JNIEXPORT void JNICALL
Java_org_fenvedor_android_LuaCallback_internalLuaInvokeWith(JNIEnv *env, jobject self, jobject l)
{
    jobject function = (jobject) (intptr_t) (*env)->GetLongField(env, self, callback_field(env, self));
    if (function == NULL) {
        return;
    }
    jclass java_function = (*env)->FindClass(env, "com/naef/jnlua/JavaFunction");
    jmethodID invoke = (*env)->GetMethodID(env, java_function, "invoke", "(Lcom/naef/jnlua/LuaState;)I");
    (*env)->CallIntMethod(env, function, invoke, l);
}

JNIEXPORT void JNICALL
Java_org_fenvedor_android_LuaCallback_releaseLuaCallback(JNIEnv *env, jobject self)
{
    jfieldID field = callback_field(env, self);
    jobject function = (jobject) (intptr_t) (*env)->GetLongField(env, self, field);
    if (function != NULL) {
        (*env)->DeleteGlobalRef(env, function);
        (*env)->SetLongField(env, self, field, 0);
    }
}
