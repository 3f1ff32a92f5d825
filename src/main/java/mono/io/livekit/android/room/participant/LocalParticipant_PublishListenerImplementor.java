/*
 * Passes LiveKit publish results into managed Mono code. The static block registers this class and
 * its native method table with the Mono runtime, and the constructor creates the managed peer.
 * Each callback hands its argument unchanged to a native method bound by that registration. The
 * reference list holds Java objects until it is cleared.
 */
package mono.io.livekit.android.room.participant;

public class LocalParticipant_PublishListenerImplementor
	implements
		mono.android.IGCUserPeer,
		io.livekit.android.room.participant.LocalParticipant.PublishListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each newline-terminated entry holds four colon-separated parts: the native method name,
		// its JNI signature, the managed handler getter and the managed invoker type.
		__md_methods = 
			"n_onPublishFailure:(Ljava/lang/Exception;)V:GetOnPublishFailure_Ljava_lang_Exception_Handler:IO.Livekit.Android.Room.Participant.LocalParticipant/IPublishListenerInvoker, ElbeSatranc.Mobile.LiveKit\n" +
			"n_onPublishSuccess:(Lio/livekit/android/room/track/TrackPublication;)V:GetOnPublishSuccess_Lio_livekit_android_room_track_TrackPublication_Handler:IO.Livekit.Android.Room.Participant.LocalParticipant/IPublishListenerInvoker, ElbeSatranc.Mobile.LiveKit\n" +
			"";
		mono.android.Runtime.register ("IO.Livekit.Android.Room.Participant.LocalParticipant+IPublishListenerImplementor, ElbeSatranc.Mobile.LiveKit", LocalParticipant_PublishListenerImplementor.class, __md_methods);
	}
	
	public LocalParticipant_PublishListenerImplementor ()
	{
		super ();
		// Activation runs only for a direct instance of this class, and a subclass skips this
		// call.
		if (getClass () == LocalParticipant_PublishListenerImplementor.class)
			mono.android.TypeManager.Activate ("IO.Livekit.Android.Room.Participant.LocalParticipant+IPublishListenerImplementor, ElbeSatranc.Mobile.LiveKit", "", this, new java.lang.Object[] {  });
	}
	
	public void onPublishFailure (java.lang.Exception p0)
	{
		n_onPublishFailure (p0);
	}
	
	private native void n_onPublishFailure (java.lang.Exception p0);
	
	public void onPublishSuccess (io.livekit.android.room.track.TrackPublication p0)
	{
		n_onPublishSuccess (p0);
	}
	
	private native void n_onPublishSuccess (io.livekit.android.room.track.TrackPublication p0);
	
	
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on the first add, so a peer that never stores a reference allocates
		// none.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}
	
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
	
	private java.util.ArrayList refList;
}
