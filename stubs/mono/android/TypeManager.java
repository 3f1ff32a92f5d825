// Stand-in for the Xamarin.Android runtime's TypeManager (the runtime is a host program that no registry
// serves): activating a Java peer hands it to the managed side, which creates its managed peer.
package mono.android;

public class TypeManager
{
	public static void Activate (String typeName, String signature, Object instance, Object[] parameterList)
	{
		Runtime.managed.activate (typeName, signature, instance, parameterList);
	}
}
