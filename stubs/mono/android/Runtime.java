// Stand-in for the Xamarin.Android runtime's Runtime (the runtime is a host program that no registry
// serves): register binds each entry of a peer's method table to its native method through JNI
// (runtime.c), and each call of a bound method reaches the managed side, which is one hook here that the
// host's side sets.
package mono.android;

import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Runtime
{
	/** The managed side: receives each activation and each call of a bound native method. */
	public interface Managed
	{
		void activate (String typeName, String signature, Object peer, Object[] args);
		void call (String handler, String invokerType, Object peer, Object[] args);
	}

	public static volatile Managed managed;

	/** The managed type that each peer class is registered under. */
	public static final Map<Class<?>, String> registered = new ConcurrentHashMap<> ();

	/** The table entry of each bound native method, by class name, method name and descriptor. */
	private static final Map<String, String[]> entries = new ConcurrentHashMap<> ();

	static {
		try {
			System.load (new java.io.File (Runtime.class.getResource ("/libmonodroid.so").toURI ()).getPath ());
		} catch (java.net.URISyntaxException e) {
			throw new ExceptionInInitializerError (e);
		}
	}

	public static void register (String managedType, Class<?> type, String methods)
	{
		registered.put (type, managedType);
		for (String line : methods.split ("\n")) {
			String[] entry = line.split (":", 4);
			for (Method method : type.getDeclaredMethods ())
				if (Modifier.isNative (method.getModifiers ()) && method.getName ().equals (entry [0])
						&& MethodType.methodType (method.getReturnType (), method.getParameterTypes ()).toMethodDescriptorString ().equals (entry [1])) {
					entries.put (type.getName () + "." + entry [0] + entry [1], entry);
					bind (type, entry [0], entry [1], method.getParameterCount ());
				}
		}
	}

	/** Called from runtime.c by a bound native method, which is the caller's frame. */
	static void dispatch (Object peer, Object[] args)
	{
		StackWalker.StackFrame caller = StackWalker.getInstance ().walk (frames -> frames.skip (1).findFirst ()).get ();
		String[] entry = entries.get (caller.getClassName () + "." + caller.getMethodName () + caller.getDescriptor ());
		managed.call (entry [2], entry [3], peer, args);
	}

	private static native void bind (Class<?> type, String name, String signature, int argumentCount);
}
