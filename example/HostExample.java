// The start: does the Xamarin.Android host's part for the two peers. It prints what reaches the managed
// side, creates both peers as the managed side does and, acting for LiveKit (no LiveKit server runs here),
// calls every callback for each participant identity on its command line.
import static java.nio.charset.StandardCharsets.UTF_8;

import io.livekit.android.room.participant.LocalParticipant;
import io.livekit.android.room.participant.Participant;
import io.livekit.android.room.participant.RemoteParticipant;
import io.livekit.android.room.track.LocalTrackPublication;
import io.livekit.android.room.track.RemoteTrackPublication;
import io.livekit.android.room.track.TrackPublication;
import java.util.Arrays;
import java.util.stream.Collectors;
import kotlinx.coroutines.Dispatchers;
import livekit.LivekitModels;
import mono.android.Runtime;
import mono.io.livekit.android.room.participant.LocalParticipant_PublishListenerImplementor;
import mono.io.livekit.android.room.participant.ParticipantListenerImplementor;

/**
 * Needs a message and at least one identity; each identity runs through every listener callback
 * once.
 */
public class HostExample
{
	public static void main (String[] args)
	{
		// With fewer than two arguments it prints the usage and exits with status 2.
		if (args.length < 2) {
			System.err.println ("usage: HostExample <message> <identity>...");
			System.exit (2);
		}
		// Set before any peer is built, since TypeManager.Activate and Runtime.dispatch both call
		// this hook.
		Runtime.managed = new Runtime.Managed () {
			public void activate (String typeName, String signature, Object peer, Object[] parameters)
			{
				System.out.println ("activate " + typeName);
			}

			public void call (String handler, String invokerType, Object peer, Object[] parameters)
			{
				// Prints the handler name and then each argument through show; for message hi,
				// onDataReceived prints its handler followed by "hi" (2 bytes), null.
				System.out.println (handler + ": " + Arrays.stream (parameters).map (HostExample::show).collect (Collectors.joining (", ")));
			}
		};
		// Both peers are built once and reused for every identity, so each prints a single
		// activate line.
		ParticipantListenerImplementor listener = new ParticipantListenerImplementor ();
		LocalParticipant_PublishListenerImplementor publishListener = new LocalParticipant_PublishListenerImplementor ();
		// Encoded once as UTF-8 and shared by every onDataReceived; the message hé gives 3 bytes.
		byte[] data = args [0].getBytes (UTF_8);
		// Skips args[0], which is the message.
		for (String identity : Arrays.copyOfRange (args, 1, args.length)) {
			Participant participant = new Participant ("PA_" + identity, identity, Dispatchers.getDefault ());
			TrackPublication publication = new TrackPublication (
					LivekitModels.TrackInfo.newBuilder ().setSid ("TR_" + identity).setName (identity + "-camera").build (), null, participant);
			Exception failure = new Exception ("no subscription to " + identity + "-camera");
			listener.onMetadataChanged (participant, "role of " + identity);
			listener.onSpeakingChanged (participant);
			listener.onTrackMuted (publication, participant);
			listener.onTrackUnmuted (publication, participant);
			// The casts choose between overloads that differ only in parameter types.
			listener.onTrackPublished ((LocalTrackPublication) null, (LocalParticipant) null);
			listener.onTrackPublished ((RemoteTrackPublication) null, (RemoteParticipant) null);
			listener.onTrackUnpublished ((LocalTrackPublication) null, (LocalParticipant) null);
			listener.onTrackUnpublished ((RemoteTrackPublication) null, (RemoteParticipant) null);
			listener.onTrackSubscribed (null, null, null);
			listener.onTrackSubscriptionFailed (publication.getSid (), failure, null);
			listener.onTrackUnsubscribed (null, null, null);
			listener.onDataReceived (data, null);
			publishListener.onPublishSuccess (publication);
			publishListener.onPublishFailure (failure);
		}
	}

	/** A Participant by its identity, a TrackPublication by its name, data as text, an exception by its message. */
	static String show (Object value)
	{
		// The cases test disjoint types; null and any other value fall through to String.valueOf,
		// so null prints as null.
		if (value instanceof Participant participant)
			return "participant " + participant.getIdentity ();
		if (value instanceof TrackPublication publication)
			return "publication " + publication.getName ();
		if (value instanceof byte[] data)
			return "\"" + new String (data, UTF_8) + "\" (" + data.length + " bytes)";
		if (value instanceof Exception exception)
			return "exception " + exception.getMessage ();
		return String.valueOf (value);
	}
}
