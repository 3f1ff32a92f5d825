// Stand-in for the Xamarin.Android runtime's IGCUserPeer (the runtime is a host program that no registry
// serves): what every Java peer implements so that the runtime's GC bridge can keep objects reachable.
package mono.android;

public interface IGCUserPeer
{
	void monodroidAddReference (java.lang.Object obj);
	void monodroidClearReferences ();
}
