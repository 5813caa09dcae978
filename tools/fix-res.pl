#!/usr/bin/perl
# Makes AAR resources (written for aapt2) acceptable to aapt v1. Edits in place.
# Usage: perl fix-res.pl <dir>   where <dir>/<library>/ is one library's copied res/ folder.
# Fixes:
#   <macro name="x">v</macro> + @macro/x   -> v inlined, <macro> dropped
#   <id name="x"/>                         -> <item type="id" name="x"/>
#   <attr name="android:x" format="..."/>  -> format dropped
#   android:lStar (API 31 attr) in a styleable -> local attr android_lStar (float)
#   forward @id/x before @+id/x            -> values/aapt1_ids.xml declares every @+id of the library
#   <dimen>30%</dimen>                     -> <item type="dimen" format="fraction">
use strict;
use warnings;
use File::Find;

my $top = shift or die "usage: fix-res.pl <dir of res folders>\n";
opendir(my $dh, $top) or die "fix-res: $top: $!\n";
my @libs = sort grep { !/^\./ && -d "$top/$_" } readdir $dh;
closedir $dh;

sub slurp { my $f = shift; local $/; open(my $h, '<:raw', $f) or die "$f: $!\n"; my $t = <$h>; close $h; $t }
sub spew  { my ($f, $t) = @_; open(my $h, '>:raw', $f) or die "$f: $!\n"; print $h $t; close $h }

my %files;   # lib -> [xml files]
for my $lib (@libs) {
    my @f;
    find({ no_chdir => 1, wanted => sub { push @f, $File::Find::name if /\.xml$/ && -f } }, "$top/$lib");
    $files{$lib} = [sort @f];
}

# macros, pass 1: collect every macro of every library (a library may use another's)
my %macro;
for my $lib (@libs) {
    for my $f (@{ $files{$lib} }) {
        next unless $f =~ m{/values[^/]*/[^/]+\.xml$};
        my $t = slurp($f);
        next unless $t =~ /<macro\b/;
        while ($t =~ m{<macro\s+name="([^"]+)"\s*>(.*?)</macro>}gs) { $macro{$1} = $2; }
    }
}
# a macro may name another macro
for my $k (keys %macro) {
    for (1 .. 10) { last unless $macro{$k} =~ s{\@macro/([\w.]+)}{exists $macro{$1} ? $macro{$1} : "\@macro/$1"}ge; }
}

my ($nmacro, $nid, $nattr, $nlstar, $nfrac, $nids) = (0) x 6;
for my $lib (@libs) {
    my (%plus_ids, %declared_ids);
    for my $f (@{ $files{$lib} }) {
        my $t = slurp($f);
        my $o = $t;
        my $is_values = $f =~ m{/values[^/]*/[^/]+\.xml$};
        # macros
        if (%macro && $t =~ /\@macro\//) {
            $t =~ s{\@macro/([\w.]+)}{exists $macro{$1} ? $macro{$1} : die "fix-res: unknown macro $1 in $f\n"}ge;
        }
        if ($is_values) {
            $nmacro += ($t =~ s{[ \t]*<macro\s+name="[^"]+"\s*>.*?</macro>[ \t]*\n?}{}gs);
            $nmacro += ($t =~ s{[ \t]*<macro\s+name="[^"]+"\s*/>[ \t]*\n?}{}gs);
            # <id> items
            $nid += ($t =~ s{<id(\s+name="[^"]+")\s*/>}{<item type="id"$1/>}g);
            $nid += ($t =~ s{<id(\s+name="[^"]+")\s*>\s*</id>}{<item type="id"$1/>}g);
            # android: attrs with a format
            $nattr += ($t =~ s{(<attr\b[^>]*\bname="android:[^"]+"[^>]*?)\s+format="[^"]*"}{$1}g);
            $nattr += ($t =~ s{(<attr\b[^>]*?)\s+format="[^"]*"([^>]*\bname="android:[^"]+")}{$1$2}g);
            # android:lStar
            $nlstar += ($t =~ s{<attr\s+name="android:lStar"\s*/>}{<attr name="android_lStar" format="float"/>}g);
            # fraction dimens
            $nfrac += ($t =~ s{<dimen(\s+name="[^"]+")\s*>\s*(-?[\d.]+%p?)\s*</dimen>}{<item type="dimen" format="fraction"$1>$2</item>}g);
            # ids the library declares itself
            $declared_ids{$1} = 1 while $t =~ m{<item\s+type="id"\s+name="([^"]+)"}g;
            $declared_ids{$1} = 1 while $t =~ m{<item\s+name="([^"]+)"\s+type="id"}g;
        }
        # forward ids: collect @+id/x (any file)
        $plus_ids{$1} = 1 while $t =~ m{"\@\+id/([\w.]+)"}g;
        spew($f, $t) if $t ne $o;
    }
    # forward ids: declare them up front, so that a forward @id/x resolves
    my @ids = sort grep { !$declared_ids{$_} } keys %plus_ids;
    if (@ids) {
        mkdir "$top/$lib/values" unless -d "$top/$lib/values";
        spew("$top/$lib/values/aapt1_ids.xml",
             qq{<?xml version="1.0" encoding="utf-8"?>\n<resources>\n}
             . join('', map { qq{    <item type="id" name="$_"/>\n} } @ids)
             . "</resources>\n");
        $nids += @ids;
    }
}
print "fix-res: ", scalar(@libs), " libraries; macros dropped $nmacro (", scalar(keys %macro),
      " inlined); <id> $nid; android:attr formats $nattr; lStar $nlstar; fractions $nfrac; aapt1 ids $nids\n";
