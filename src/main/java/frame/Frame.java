package frame;

/** A frame handed to a pipeline's processor. */
public class Frame {}
