// Stand-in for the Flutter embedding's KeyboardMap inner map (obfuscated `b`): a HashMap of key codes.
package io.flutter.embedding.android;

import java.util.HashMap;

public class KeyboardMap$b extends HashMap<Long, Long> {
}
