// Stand-in for the Flutter engine's message codec: values pass as they are.
package channels;

/**
 * Has no encode or decode, unlike Flutter's message codecs.
 */
public class Codec {}
