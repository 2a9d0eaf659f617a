package unnamed;

import com.google.firebase.messaging.TopicsSubscriber;

/** The topics subscriber a topic task continues with. */
public class MessagingTaskResult extends TopicsSubscriber {
}
