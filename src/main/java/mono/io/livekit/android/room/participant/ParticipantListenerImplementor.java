/*
 * Lets managed Mono code receive LiveKit participant events. The static block registers this class
 * with the Mono runtime, together with a table that binds each private native method to a managed
 * handler. The constructor creates the managed peer for a direct instance. Every public callback
 * only passes its arguments, in order, to the native method with the same name and parameter
 * types, so all event handling happens on the managed side. The reference list holds Java objects
 * for the managed peer until it is cleared.
 */
package mono.io.livekit.android.room.participant;

public class ParticipantListenerImplementor
	implements
		mono.android.IGCUserPeer,
		io.livekit.android.room.participant.ParticipantListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The table has twelve newline-terminated entries, one for each native method declared
		// below. Each entry holds a name, a JNI signature, a handler getter and an invoker type,
		// separated by colons. There are two onTrackPublished entries and two onTrackUnpublished
		// entries, and each pair differs only in its signature, so the signature is what tells the
		// overloads apart.
		__md_methods = 
			"n_onDataReceived:([BLio/livekit/android/room/participant/RemoteParticipant;)V:GetOnDataReceived_arrayBLio_livekit_android_room_participant_RemoteParticipant_Handler:IO.Livekit.Android.Room.Participant.IParticipantListenerInvoker, ElbeSatranc.Mobile.LiveKit\n" +
			"n_onMetadataChanged:(Lio/livekit/android/room/participant/Participant;Ljava/lang/String;)V:GetOnMetadataChanged_Lio_livekit_android_room_participant_Participant_Ljava_lang_String_Handler:IO.Livekit.Android.Room.Participant.IParticipantListenerInvoker, ElbeSatranc.Mobile.LiveKit\n" +
			"n_onSpeakingChanged:(Lio/livekit/android/room/participant/Participant;)V:GetOnSpeakingChanged_Lio_livekit_android_room_participant_Participant_Handler:IO.Livekit.Android.Room.Participant.IParticipantListenerInvoker, ElbeSatranc.Mobile.LiveKit\n" +
			"n_onTrackMuted:(Lio/livekit/android/room/track/TrackPublication;Lio/livekit/android/room/participant/Participant;)V:GetOnTrackMuted_Lio_livekit_android_room_track_TrackPublication_Lio_livekit_android_room_participant_Participant_Handler:IO.Livekit.Android.Room.Participant.IParticipantListenerInvoker, ElbeSatranc.Mobile.LiveKit\n" +
			"n_onTrackPublished:(Lio/livekit/android/room/track/LocalTrackPublication;Lio/livekit/android/room/participant/LocalParticipant;)V:GetOnTrackPublished_Lio_livekit_android_room_track_LocalTrackPublication_Lio_livekit_android_room_participant_LocalParticipant_Handler:IO.Livekit.Android.Room.Participant.IParticipantListenerInvoker, ElbeSatranc.Mobile.LiveKit\n" +
			"n_onTrackPublished:(Lio/livekit/android/room/track/RemoteTrackPublication;Lio/livekit/android/room/participant/RemoteParticipant;)V:GetOnTrackPublished_Lio_livekit_android_room_track_RemoteTrackPublication_Lio_livekit_android_room_participant_RemoteParticipant_Handler:IO.Livekit.Android.Room.Participant.IParticipantListenerInvoker, ElbeSatranc.Mobile.LiveKit\n" +
			"n_onTrackSubscribed:(Lio/livekit/android/room/track/Track;Lio/livekit/android/room/track/RemoteTrackPublication;Lio/livekit/android/room/participant/RemoteParticipant;)V:GetOnTrackSubscribed_Lio_livekit_android_room_track_Track_Lio_livekit_android_room_track_RemoteTrackPublication_Lio_livekit_android_room_participant_RemoteParticipant_Handler:IO.Livekit.Android.Room.Participant.IParticipantListenerInvoker, ElbeSatranc.Mobile.LiveKit\n" +
			"n_onTrackSubscriptionFailed:(Ljava/lang/String;Ljava/lang/Exception;Lio/livekit/android/room/participant/RemoteParticipant;)V:GetOnTrackSubscriptionFailed_Ljava_lang_String_Ljava_lang_Exception_Lio_livekit_android_room_participant_RemoteParticipant_Handler:IO.Livekit.Android.Room.Participant.IParticipantListenerInvoker, ElbeSatranc.Mobile.LiveKit\n" +
			"n_onTrackUnmuted:(Lio/livekit/android/room/track/TrackPublication;Lio/livekit/android/room/participant/Participant;)V:GetOnTrackUnmuted_Lio_livekit_android_room_track_TrackPublication_Lio_livekit_android_room_participant_Participant_Handler:IO.Livekit.Android.Room.Participant.IParticipantListenerInvoker, ElbeSatranc.Mobile.LiveKit\n" +
			"n_onTrackUnpublished:(Lio/livekit/android/room/track/LocalTrackPublication;Lio/livekit/android/room/participant/LocalParticipant;)V:GetOnTrackUnpublished_Lio_livekit_android_room_track_LocalTrackPublication_Lio_livekit_android_room_participant_LocalParticipant_Handler:IO.Livekit.Android.Room.Participant.IParticipantListenerInvoker, ElbeSatranc.Mobile.LiveKit\n" +
			"n_onTrackUnpublished:(Lio/livekit/android/room/track/RemoteTrackPublication;Lio/livekit/android/room/participant/RemoteParticipant;)V:GetOnTrackUnpublished_Lio_livekit_android_room_track_RemoteTrackPublication_Lio_livekit_android_room_participant_RemoteParticipant_Handler:IO.Livekit.Android.Room.Participant.IParticipantListenerInvoker, ElbeSatranc.Mobile.LiveKit\n" +
			"n_onTrackUnsubscribed:(Lio/livekit/android/room/track/Track;Lio/livekit/android/room/track/RemoteTrackPublication;Lio/livekit/android/room/participant/RemoteParticipant;)V:GetOnTrackUnsubscribed_Lio_livekit_android_room_track_Track_Lio_livekit_android_room_track_RemoteTrackPublication_Lio_livekit_android_room_participant_RemoteParticipant_Handler:IO.Livekit.Android.Room.Participant.IParticipantListenerInvoker, ElbeSatranc.Mobile.LiveKit\n" +
			"";
		// Registration runs once, when the class is initialized and before any instance exists. It
		// binds the listed natives to the managed type named in the first argument.
		mono.android.Runtime.register ("IO.Livekit.Android.Room.Participant.IParticipantListenerImplementor, ElbeSatranc.Mobile.LiveKit", ParticipantListenerImplementor.class, __md_methods);
	}
	
	public ParticipantListenerImplementor ()
	{
		super ();
		// The exact-class check limits activation to direct instances, so a subclass skips it. The
		// empty constructor signature and the empty argument array match this no-argument
		// constructor.
		if (getClass () == ParticipantListenerImplementor.class)
			mono.android.TypeManager.Activate ("IO.Livekit.Android.Room.Participant.IParticipantListenerImplementor, ElbeSatranc.Mobile.LiveKit", "", this, new java.lang.Object[] {  });
	}
	
	public void onDataReceived (byte[] p0, io.livekit.android.room.participant.RemoteParticipant p1)
	{
		// The byte array and the sender are passed on as given, and this method makes no copy and
		// no null check.
		n_onDataReceived (p0, p1);
	}
	
	private native void n_onDataReceived (byte[] p0, io.livekit.android.room.participant.RemoteParticipant p1);
	
	public void onMetadataChanged (io.livekit.android.room.participant.Participant p0, java.lang.String p1)
	{
		// The participant and the metadata string go across in order, and a null string is not
		// filtered here.
		n_onMetadataChanged (p0, p1);
	}
	
	private native void n_onMetadataChanged (io.livekit.android.room.participant.Participant p0, java.lang.String p1);
	
	public void onSpeakingChanged (io.livekit.android.room.participant.Participant p0)
	{
		// An exception raised by the native handler propagates to whoever invoked this callback,
		// as it does for every forwarder in this class.
		n_onSpeakingChanged (p0);
	}
	
	private native void n_onSpeakingChanged (io.livekit.android.room.participant.Participant p0);
	
	public void onTrackMuted (io.livekit.android.room.track.TrackPublication p0, io.livekit.android.room.participant.Participant p1)
	{
		// Muting and unmuting take the same parameter types and differ only in which native method
		// they call.
		n_onTrackMuted (p0, p1);
	}
	
	private native void n_onTrackMuted (io.livekit.android.room.track.TrackPublication p0, io.livekit.android.room.participant.Participant p1);
	
	public void onTrackPublished (io.livekit.android.room.track.LocalTrackPublication p0, io.livekit.android.room.participant.LocalParticipant p1)
	{
		// Java chooses this overload by the static types of the arguments. A local publication
		// with a local participant therefore reaches the native entry whose signature uses
		// LocalTrackPublication.
		n_onTrackPublished (p0, p1);
	}
	
	private native void n_onTrackPublished (io.livekit.android.room.track.LocalTrackPublication p0, io.livekit.android.room.participant.LocalParticipant p1);
	
	public void onTrackPublished (io.livekit.android.room.track.RemoteTrackPublication p0, io.livekit.android.room.participant.RemoteParticipant p1)
	{
		// This is the remote counterpart of the overload above, and it binds to the entry whose
		// signature uses RemoteTrackPublication.
		n_onTrackPublished (p0, p1);
	}
	
	private native void n_onTrackPublished (io.livekit.android.room.track.RemoteTrackPublication p0, io.livekit.android.room.participant.RemoteParticipant p1);
	
	public void onTrackSubscribed (io.livekit.android.room.track.Track p0, io.livekit.android.room.track.RemoteTrackPublication p1, io.livekit.android.room.participant.RemoteParticipant p2)
	{
		// Three arguments are forwarded in order: the track, its remote publication and the remote
		// participant.
		n_onTrackSubscribed (p0, p1, p2);
	}
	
	private native void n_onTrackSubscribed (io.livekit.android.room.track.Track p0, io.livekit.android.room.track.RemoteTrackPublication p1, io.livekit.android.room.participant.RemoteParticipant p2);
	
	public void onTrackSubscriptionFailed (java.lang.String p0, java.lang.Exception p1, io.livekit.android.room.participant.RemoteParticipant p2)
	{
		// The failure case carries a string and an exception in place of a track, and forwards
		// both along with the remote participant.
		n_onTrackSubscriptionFailed (p0, p1, p2);
	}
	
	private native void n_onTrackSubscriptionFailed (java.lang.String p0, java.lang.Exception p1, io.livekit.android.room.participant.RemoteParticipant p2);
	
	public void onTrackUnmuted (io.livekit.android.room.track.TrackPublication p0, io.livekit.android.room.participant.Participant p1)
	{
		// This forwarder pairs with onTrackMuted and takes the same arguments.
		n_onTrackUnmuted (p0, p1);
	}
	
	private native void n_onTrackUnmuted (io.livekit.android.room.track.TrackPublication p0, io.livekit.android.room.participant.Participant p1);
	
	public void onTrackUnpublished (io.livekit.android.room.track.LocalTrackPublication p0, io.livekit.android.room.participant.LocalParticipant p1)
	{
		// Unpublish overloads resolve the same way as the publish ones: the static argument types
		// select distinct native signatures.
		n_onTrackUnpublished (p0, p1);
	}
	
	private native void n_onTrackUnpublished (io.livekit.android.room.track.LocalTrackPublication p0, io.livekit.android.room.participant.LocalParticipant p1);
	
	public void onTrackUnpublished (io.livekit.android.room.track.RemoteTrackPublication p0, io.livekit.android.room.participant.RemoteParticipant p1)
	{
		n_onTrackUnpublished (p0, p1);
	}
	
	private native void n_onTrackUnpublished (io.livekit.android.room.track.RemoteTrackPublication p0, io.livekit.android.room.participant.RemoteParticipant p1);
	
	public void onTrackUnsubscribed (io.livekit.android.room.track.Track p0, io.livekit.android.room.track.RemoteTrackPublication p1, io.livekit.android.room.participant.RemoteParticipant p2)
	{
		// The parameter list mirrors onTrackSubscribed, and the call is bound to its own separate
		// native entry.
		n_onTrackUnsubscribed (p0, p1, p2);
	}
	
	private native void n_onTrackUnsubscribed (io.livekit.android.room.track.Track p0, io.livekit.android.room.track.RemoteTrackPublication p1, io.livekit.android.room.participant.RemoteParticipant p2);
	
	
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is allocated on the first add, so a peer that holds no references costs
		// nothing.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}
	
	public void monodroidClearReferences ()
	{
		// Clearing drops every held reference but keeps the list object, and it does nothing if no
		// reference was ever added.
		if (refList != null)
			refList.clear ();
	}
	
	/**
	 * This raw list is read and written only by the two reference methods above.
	 */
	private java.util.ArrayList refList;
}
