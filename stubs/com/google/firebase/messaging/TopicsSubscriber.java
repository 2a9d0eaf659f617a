// Stand-in for Firebase Cloud Messaging: TopicsSubscriber (package-private in the library), a type only.
package com.google.firebase.messaging;

public class TopicsSubscriber {
}
