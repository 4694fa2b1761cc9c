// Stand-in for Brigadier's CommandDispatcher: parses a line word by word through literal and argument nodes that the
// source may use, runs the last node's command, and suggests the next word of a partial line.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        root.then(command);
        return command;
    }

    public LiteralArgumentBuilder<S> getRoot() { return root; }

    /**
     * This stub's parse only stores the line and source, where Brigadier's parse walks the tree
     * and records the parsed context and any errors.
     */
    public ParseResults<S> parse(String command, S source) { return new ParseResults<>(command, source); }

    public int execute(String command, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = root;
        for (String word : command.trim().split(" +")) node = step(node, word, context);
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + command);
        return node.getCommand().run(context);
    }

    private ArgumentBuilder<S, ?> step(ArgumentBuilder<S, ?> node, String word, CommandContext<S> context) throws CommandSyntaxException {
        CommandSyntaxException error = null;
        // Children are tried in registration order, and the first literal or argument that accepts
        // the word wins with no backtracking; Brigadier prefers a matching literal and weighs the
        // other parses.
        for (ArgumentBuilder<S, ?> child : node.getChildren()) {
            if (!child.getRequirement().test(context.getSource())) continue;
            if (child instanceof LiteralArgumentBuilder<?> literal) {
                if (literal.getLiteral().equals(word)) return child;
            } else if (child instanceof RequiredArgumentBuilder<?, ?> argument) {
                try {
                    context.put(argument.getName(), argument.getType().parse(word));
                    return child;
                } catch (CommandSyntaxException e) {
                    error = e;
                }
            }
        }
        throw error != null ? error : new CommandSyntaxException("Unknown or incomplete command at '" + word + "'");
    }

    @SuppressWarnings("unchecked")
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) throws CommandSyntaxException {
        String input = parse.input();
        String[] words = (input + "\0").split(" +");
        CommandContext<S> context = new CommandContext<>(parse.source());
        ArgumentBuilder<S, ?> node = root;
        for (int i = 0; i < words.length - 1; i++) node = step(node, words[i], context);
        String typed = words[words.length - 1].replace("\0", "");
        List<String> found = new ArrayList<>();
        for (ArgumentBuilder<S, ?> child : node.getChildren()) {
            if (!child.getRequirement().test(parse.source())) continue;
            if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().startsWith(typed)) {
                found.add(literal.getLiteral());
            } else if (child instanceof RequiredArgumentBuilder<?, ?> argument && argument.getSuggestionsProvider() != null) {
                SuggestionsBuilder builder = new SuggestionsBuilder(input, input.length() - typed.length());
                found.addAll(((SuggestionProvider<S>) argument.getSuggestionsProvider()).getSuggestions(context, builder).join().getList());
            }
        }
        return CompletableFuture.completedFuture(new Suggestions(found));
    }
}
