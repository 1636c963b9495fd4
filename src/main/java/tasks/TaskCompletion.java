package tasks;

import java.util.concurrent.CompletableFuture;

/** Completes when the task that carries it has run. */
public class TaskCompletion extends CompletableFuture<Object> {}
