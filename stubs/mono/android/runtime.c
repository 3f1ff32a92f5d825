/*
 * Stand-in for the native side of the Xamarin.Android runtime: binds a peer's native method through JNI
 * RegisterNatives to a trampoline for its argument count, which hands the peer and the arguments to
 * mono.android.Runtime.dispatch.
 */
#include <jni.h>

/* Resolved once, by the first bind. */
static jclass runtime_class, object_class;
static jmethodID dispatch;

static void deliver (JNIEnv *env, jobject peer, jsize count, jobject *args)
{
	jobjectArray array = (*env)->NewObjectArray (env, count, object_class, NULL);
	for (jsize i = 0; i < count; i++)
		(*env)->SetObjectArrayElement (env, array, i, args [i]);
	(*env)->CallStaticVoidMethod (env, runtime_class, dispatch, peer, array);
}

static void call1 (JNIEnv *env, jobject peer, jobject a)
{
	deliver (env, peer, 1, (jobject []) { a });
}

static void call2 (JNIEnv *env, jobject peer, jobject a, jobject b)
{
	deliver (env, peer, 2, (jobject []) { a, b });
}

static void call3 (JNIEnv *env, jobject peer, jobject a, jobject b, jobject c)
{
	deliver (env, peer, 3, (jobject []) { a, b, c });
}

JNIEXPORT void JNICALL Java_mono_android_Runtime_bind (JNIEnv *env, jclass runtime, jclass type, jstring name, jstring signature, jint count)
{
	static void *const calls [] = { NULL, call1, call2, call3 };
	if (!dispatch) {
		runtime_class = (*env)->NewGlobalRef (env, runtime);
		object_class = (*env)->NewGlobalRef (env, (*env)->FindClass (env, "java/lang/Object"));
		dispatch = (*env)->GetStaticMethodID (env, runtime, "dispatch", "(Ljava/lang/Object;[Ljava/lang/Object;)V");
	}
	JNINativeMethod method = {
		(char *) (*env)->GetStringUTFChars (env, name, NULL),
		(char *) (*env)->GetStringUTFChars (env, signature, NULL),
		calls [count]
	};
	(*env)->RegisterNatives (env, type, &method, 1);
	(*env)->ReleaseStringUTFChars (env, name, method.name);
	(*env)->ReleaseStringUTFChars (env, signature, method.signature);
}
