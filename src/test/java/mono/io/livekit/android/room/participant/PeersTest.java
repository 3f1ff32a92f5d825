/*
 * Tests the two listener peers by putting a recording hook in Runtime.managed before each test, so
 * that every activation and every bound native call lands as one entry in the reached queue. The
 * next helper then pops those entries in order and checks each one. Each test ends by asserting
 * the queue is empty, so an extra or duplicated call fails the test. A separate test defines each
 * peer class again in a fresh loader, to see static initialisation register its method table.
 * Another checks how the peers hold and release references for the GC bridge.
 */
package mono.io.livekit.android.room.participant;

import static org.junit.Assert.*;

import io.livekit.android.room.participant.LocalParticipant;
import io.livekit.android.room.participant.Participant;
import io.livekit.android.room.participant.RemoteParticipant;
import io.livekit.android.room.track.LocalTrackPublication;
import io.livekit.android.room.track.RemoteTrackPublication;
import io.livekit.android.room.track.TrackPublication;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.List;
import kotlinx.coroutines.Dispatchers;
import livekit.LivekitModels;
import mono.android.IGCUserPeer;
import mono.android.Runtime;
import org.junit.Before;
import org.junit.Test;

public class PeersTest
{
	/**
	 * Managed type names expected both at activation and as the Runtime.registered value for each
	 * peer class.
	 */
	static final String LISTENER = "IO.Livekit.Android.Room.Participant.IParticipantListenerImplementor, ElbeSatranc.Mobile.LiveKit";
	/**
	 * The invoker types expected as the second field of every call entry; these are not the
	 * managed type names above.
	 */
	static final String LISTENER_INVOKER = "IO.Livekit.Android.Room.Participant.IParticipantListenerInvoker, ElbeSatranc.Mobile.LiveKit";
	static final String PUBLISH = "IO.Livekit.Android.Room.Participant.LocalParticipant+IPublishListenerImplementor, ElbeSatranc.Mobile.LiveKit";
	static final String PUBLISH_INVOKER = "IO.Livekit.Android.Room.Participant.LocalParticipant/IPublishListenerInvoker, ElbeSatranc.Mobile.LiveKit";

	/**
	 * Shared fixtures: next compares arguments with assertSame, so the test must pass and expect
	 * these exact instances.
	 */
	static final Participant PARTICIPANT = new Participant ("PA_1", "alice", Dispatchers.getDefault ());
	static final TrackPublication PUBLICATION = new TrackPublication (
			LivekitModels.TrackInfo.newBuilder ().setSid ("TR_1").setName ("camera").build (), null, PARTICIPANT);
	static final Exception FAILURE = new Exception ("denied");

	/** What reached the managed side: handler or managed type, invoker type or signature, peer, arguments. */
	final ArrayDeque<Object[]> reached = new ArrayDeque<> ();

	/**
	 * JUnit builds a new PeersTest for each test, so each hook writes to that test's own queue;
	 * the hook must be set before a peer is constructed, because construction itself reports an
	 * activation.
	 */
	@Before
	public void actAsManagedSide ()
	{
		Runtime.managed = new Runtime.Managed () {
			public void activate (String typeName, String signature, Object peer, Object[] args)
			{
				reached.add (new Object[] { typeName, signature, peer, args });
			}

			public void call (String handler, String invokerType, Object peer, Object[] args)
			{
				reached.add (new Object[] { handler, invokerType, peer, args });
			}
		};
	}

	/**
	 * Removes the oldest entry, so expectations must follow call order; remove throws
	 * NoSuchElementException when nothing reached. Strings are compared with equals, while the
	 * peer and every argument must be the same object.
	 */
	void next (String name, String detail, Object peer, Object... args)
	{
		Object[] got = reached.remove ();
		assertEquals (name, got [0]);
		assertEquals (detail, got [1]);
		assertSame (peer, got [2]);
		Object[] gotArgs = (Object[]) got [3];
		assertEquals (args.length, gotArgs.length);
		for (int i = 0; i < args.length; i++)
			assertSame (args [i], gotArgs [i]);
	}

	@Test
	public void everyParticipantEventReachesItsHandler ()
	{
		ParticipantListenerImplementor peer = new ParticipantListenerImplementor ();
		// Constructing the peer already queued its activation, which this test does not check.
		reached.clear ();
		// Only identity is checked, so the charset of getBytes does not matter here.
		byte[] data = "hello".getBytes ();
		peer.onMetadataChanged (PARTICIPANT, "meta");
		peer.onSpeakingChanged (PARTICIPANT);
		peer.onTrackMuted (PUBLICATION, PARTICIPANT);
		peer.onTrackUnmuted (PUBLICATION, PARTICIPANT);
		// The casts pick between overloads that differ only in parameter types; each overload must
		// reach its own handler.
		peer.onTrackPublished ((LocalTrackPublication) null, (LocalParticipant) null);
		peer.onTrackPublished ((RemoteTrackPublication) null, (RemoteParticipant) null);
		peer.onTrackUnpublished ((LocalTrackPublication) null, (LocalParticipant) null);
		peer.onTrackUnpublished ((RemoteTrackPublication) null, (RemoteParticipant) null);
		peer.onTrackSubscribed (null, null, null);
		peer.onTrackSubscriptionFailed ("TR_1", FAILURE, null);
		peer.onTrackUnsubscribed (null, null, null);
		peer.onDataReceived (data, null);
		// Handler names spell out the Java parameter types, so each overload gets a distinct
		// handler, and every event goes to the listener invoker type.
		next ("GetOnMetadataChanged_Lio_livekit_android_room_participant_Participant_Ljava_lang_String_Handler", LISTENER_INVOKER, peer, PARTICIPANT, "meta");
		next ("GetOnSpeakingChanged_Lio_livekit_android_room_participant_Participant_Handler", LISTENER_INVOKER, peer, PARTICIPANT);
		next ("GetOnTrackMuted_Lio_livekit_android_room_track_TrackPublication_Lio_livekit_android_room_participant_Participant_Handler", LISTENER_INVOKER, peer, PUBLICATION, PARTICIPANT);
		next ("GetOnTrackUnmuted_Lio_livekit_android_room_track_TrackPublication_Lio_livekit_android_room_participant_Participant_Handler", LISTENER_INVOKER, peer, PUBLICATION, PARTICIPANT);
		next ("GetOnTrackPublished_Lio_livekit_android_room_track_LocalTrackPublication_Lio_livekit_android_room_participant_LocalParticipant_Handler", LISTENER_INVOKER, peer, null, null);
		next ("GetOnTrackPublished_Lio_livekit_android_room_track_RemoteTrackPublication_Lio_livekit_android_room_participant_RemoteParticipant_Handler", LISTENER_INVOKER, peer, null, null);
		next ("GetOnTrackUnpublished_Lio_livekit_android_room_track_LocalTrackPublication_Lio_livekit_android_room_participant_LocalParticipant_Handler", LISTENER_INVOKER, peer, null, null);
		next ("GetOnTrackUnpublished_Lio_livekit_android_room_track_RemoteTrackPublication_Lio_livekit_android_room_participant_RemoteParticipant_Handler", LISTENER_INVOKER, peer, null, null);
		next ("GetOnTrackSubscribed_Lio_livekit_android_room_track_Track_Lio_livekit_android_room_track_RemoteTrackPublication_Lio_livekit_android_room_participant_RemoteParticipant_Handler", LISTENER_INVOKER, peer, null, null, null);
		next ("GetOnTrackSubscriptionFailed_Ljava_lang_String_Ljava_lang_Exception_Lio_livekit_android_room_participant_RemoteParticipant_Handler", LISTENER_INVOKER, peer, "TR_1", FAILURE, null);
		next ("GetOnTrackUnsubscribed_Lio_livekit_android_room_track_Track_Lio_livekit_android_room_track_RemoteTrackPublication_Lio_livekit_android_room_participant_RemoteParticipant_Handler", LISTENER_INVOKER, peer, null, null, null);
		// The byte[] parameter shows up as arrayB in the handler name, and the array itself must
		// arrive unchanged.
		next ("GetOnDataReceived_arrayBLio_livekit_android_room_participant_RemoteParticipant_Handler", LISTENER_INVOKER, peer, data, null);
		assertTrue (reached.isEmpty ());
	}

	@Test
	public void publishResultsReachTheirHandlers ()
	{
		LocalParticipant_PublishListenerImplementor peer = new LocalParticipant_PublishListenerImplementor ();
		// Clears the constructor's activation so only the two publish results remain.
		reached.clear ();
		peer.onPublishSuccess (PUBLICATION);
		peer.onPublishFailure (FAILURE);
		next ("GetOnPublishSuccess_Lio_livekit_android_room_track_TrackPublication_Handler", PUBLISH_INVOKER, peer, PUBLICATION);
		next ("GetOnPublishFailure_Ljava_lang_Exception_Handler", PUBLISH_INVOKER, peer, FAILURE);
		assertTrue (reached.isEmpty ());
	}

	/** Defines the class anew in a loader of its own, so that no instance of it exists yet. */
	static Class<?> defineAnew (Class<?> peer) throws Exception
	{
		// Reads the class file beside the class; getResourceAsStream returns null when it is
		// absent, which fails here with a NullPointerException.
		byte[] code = peer.getResourceAsStream (peer.getSimpleName () + ".class").readAllBytes ();
		// The parent loader resolves every other type, but defineClass places the peer class
		// itself in this loader, so it gets a new, uninitialised Class object.
		return new ClassLoader (peer.getClassLoader ()) {
			Class<?> define ()
			{
				return defineClass (peer.getName (), code, 0, code.length);
			}
		}.define ();
	}

	@Test
	public void loadingRegistersTheTableUnderTheManagedType () throws Exception
	{
		Class<?> listener = defineAnew (ParticipantListenerImplementor.class);
		Class<?> publish = defineAnew (LocalParticipant_PublishListenerImplementor.class);
		// Runtime.registered is keyed by Class object, so the new copy has no entry until it is
		// initialised.
		assertNull (Runtime.registered.get (listener));
		// Reading a static field initialises the class, which is the moment registration is
		// expected to happen.
		listener.getField ("__md_methods").get (null);
		publish.getField ("__md_methods").get (null);
		assertEquals (LISTENER, Runtime.registered.get (listener));
		assertEquals (PUBLISH, Runtime.registered.get (publish));
		// Registration alone must not activate anything on the managed side.
		assertTrue (reached.isEmpty ());
	}

	@Test
	public void constructionActivatesOnlyThisType ()
	{
		Object listener = new ParticipantListenerImplementor ();
		Object publish = new LocalParticipant_PublishListenerImplementor ();
		// Anonymous subclasses are expected to produce no activation, which the final emptiness
		// check enforces.
		new ParticipantListenerImplementor () {};
		new LocalParticipant_PublishListenerImplementor () {};
		// A no-argument constructor is expected to activate with an empty signature and no
		// arguments.
		next (LISTENER, "", listener);
		next (PUBLISH, "", publish);
		assertTrue (reached.isEmpty ());
	}

	@Test
	public void referencesAreHeldUntilCleared () throws Exception
	{
		for (IGCUserPeer peer : new IGCUserPeer[] { new ParticipantListenerImplementor (), new LocalParticipant_PublishListenerImplementor () }) {
			Field refList = peer.getClass ().getDeclaredField ("refList");
			refList.setAccessible (true);
			// Clearing a fresh peer leaves refList null, so the list is expected to be created
			// only by the first add.
			peer.monodroidClearReferences ();
			assertNull (refList.get (peer));
			Object held = new Object ();
			peer.monodroidAddReference (held);
			List<?> refs = (List<?>) refList.get (peer);
			assertEquals (List.of (held), refs);
			peer.monodroidClearReferences ();
			// Clearing empties the existing list instead of replacing it; the later add must reuse
			// that same list.
			assertTrue (refs.isEmpty ());
			peer.monodroidAddReference (held);
			assertSame (refs, refList.get (peer));
		}
	}
}
