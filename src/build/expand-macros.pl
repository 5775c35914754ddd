#!/usr/bin/perl
# Inlines aapt2's <macro> resources for aapt v1: collects <macro name="x">value</macro> from the given
# res folder, removes the definitions and replaces every @macro/x reference with its value.
use strict; use warnings; use File::Find;
my $res = shift; my (%macro, @files);
find(sub { push @files, $File::Find::name if /\.xml$/ }, $res);
for my $f (@files) {
  open my $h, '<', $f or die; local $/; my $s = <$h>; close $h;
  while ($s =~ m{<macro\s+name="([^"]+)"\s*>(.*?)</macro>}gs) { $macro{$1} = $2; }
}
for my $f (@files) {
  open my $h, '<', $f or die; local $/; my $s = <$h>; close $h; my $o = $s;
  $s =~ s{\s*<macro\s+name="[^"]+"\s*>.*?</macro>}{}gs;
  for (1..5) { $s =~ s{\@macro/([A-Za-z0-9_.]+)}{exists $macro{$1} ? $macro{$1} : "\@macro/$1"}ge; }
  if ($s ne $o) { open my $w, '>', $f or die; print $w $s; close $w; }
}
