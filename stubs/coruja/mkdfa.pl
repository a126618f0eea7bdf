#!/usr/bin/perl
# Stand-in for Julius's grammar compiler mkdfa.pl. `mkdfa.pl prefix` reads prefix.grammar
# (`LHS : SYM ...`) and prefix.voca (`% CATEGORY` then `word phones...` lines) and writes
# prefix.dict (`category TAB [word] TAB phones`) and prefix.term (`category TAB NAME`),
# categories numbered from 0 in .voca order. Files are handled as bytes.
use strict;
my $p = shift or die "usage: mkdfa.pl prefix\n";
my (%lhs, @used, @cats, %cat, $cur, @dict);
open my $g, '<', "$p.grammar" or die "$p.grammar: $!\n";
while (<$g>) {
    s/#.*//;
    next unless /\S/;
    my ($l, $r) = /^\s*(\S+?)\s*:(.*)$/ or die "$p.grammar:$.: not a rule\n";
    $lhs{$l} = 1;
    push @used, split ' ', $r;
}
open my $v, '<', "$p.voca" or die "$p.voca: $!\n";
while (<$v>) {
    s/#.*//;
    next unless /\S/;
    if (/^\s*%\s*(\S+)/) { $cur = $cat{$1} //= push(@cats, $1) - 1; next }
    my ($w, @ph) = split;
    push @dict, "$cur\t[$w]\t@ph\n";
}
my %seen;
my @bad = grep { !$lhs{$_} && !defined $cat{$_} && !$seen{$_}++ } @used;
if (@bad) { print STDERR "mkdfa.pl: undefined symbol: $_\n" for @bad; exit 1 }
open my $d, '>', "$p.dict" or die "$p.dict: $!\n";
print $d @dict;
open my $t, '>', "$p.term" or die "$p.term: $!\n";
print $t "$_\t$cats[$_]\n" for 0 .. $#cats;
close $d or die "$p.dict: $!\n";
close $t or die "$p.term: $!\n";
